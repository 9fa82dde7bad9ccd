package br.com.melvario.utils.media;

/*
        Operações de reprodução de mp3 expostas pelo serviço.
*/
public interface InterfaceMp3 {
    /**
     * mp3 is the path or URL passed on to MediaPlayer.setDataSource.
     */
    void start(String mp3);
    void pause();
    void stop();
}
