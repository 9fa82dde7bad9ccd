package br.com.renrozo.mensagensclientesigodonto;

public final class R {

    private R() {}

    public static final class color {

        public static final int amarelo = 2131034139;
        public static final int azul = 2131034142;
        public static final int azul_dodger = 2131034143;
        public static final int black = 2131034148;
        public static final int black_50 = 2131034149;
        public static final int black_75 = 2131034150;
        public static final int branco = 2131034151;
        public static final int cinza_c = 2131034166;
        public static final int cinza_d = 2131034167;
        public static final int cinza_e = 2131034168;
        public static final int colorAccent = 2131034169;
        public static final int colorPrimary = 2131034170;
        public static final int colorPrimaryDark = 2131034171;
        public static final int fundo = 2131034218;
        public static final int ic_launcher_background = 2131034221;
        public static final int laranja = 2131034222;
        public static final int marron = 2131034658;
        public static final int preto = 2131034880;
        public static final int purple_200 = 2131034889;
        public static final int purple_500 = 2131034890;
        public static final int purple_700 = 2131034891;
        public static final int teal_200 = 2131034904;
        public static final int teal_700 = 2131034905;
        public static final int transparente = 2131034908;
        public static final int verde = 2131034909;
        public static final int verde_escuro = 2131034910;
        public static final int vermelho = 2131034911;
        public static final int white = 2131034912;

        private color() {}
    }

    public static final class drawable {

        public static final int about = 2131165304;
        public static final int back = 2131165307;
        public static final int calendar = 2131165316;
        public static final int config = 2131165317;
        public static final int date = 2131165318;
        public static final int db_questions = 2131165319;
        public static final int empty = 2131165325;
        public static final int exit = 2131165326;
        public static final int find = 2131165327;
        public static final int gradientebg = 2131165328;
        public static final int gradientebg_agenda = 2131165329;
        public static final int ic_launcher_background = 2131165340;
        public static final int ic_launcher_foreground = 2131165341;
        public static final int logo = 2131165351;
        public static final int mcw_logo = 2131165373;
        public static final int mcw_logo_mini = 2131165374;
        public static final int msg = 2131165375;
        public static final int net = 2131165414;
        public static final int qrcode = 2131165428;
        public static final int results = 2131165429;
        public static final int status_no = 2131165430;
        public static final int status_ok = 2131165431;
        public static final int survey = 2131165432;
        public static final int transp = 2131165436;
        public static final int transp2 = 2131165437;
        public static final int transparent = 2131165438;
        public static final int whatsapp = 2131165439;

        private drawable() {}
    }

    public static final class id {

        public static final int action_about = 2131230771;
        public static final int action_contact = 2131230779;
        public static final int action_exit = 2131230783;
        public static final int action_prefs = 2131230790;
        public static final int action_results = 2131230791;
        public static final int btBack = 2131230823;
        public static final int btContacts = 2131230824;
        public static final int btEnviar = 2131230825;
        public static final int btExit = 2131230826;
        public static final int btMessage = 2131230827;
        public static final int btOptional = 2131230828;
        public static final int btPrefs = 2131230829;
        public static final int btQr = 2131230830;
        public static final int btResults = 2131230831;
        public static final int btSave = 2131230832;
        public static final int btSecOptional = 2131230833;
        public static final int btStatus = 2131230834;
        public static final int btVersionBack = 2131230835;
        public static final int btWhatsApp = 2131230836;
        public static final int http = 2131230954;
        public static final int list = 2131230979;
        public static final int logo = 2131230982;
        public static final int mcw = 2131231009;
        public static final int response = 2131231103;
        public static final int tCelular = 2131231172;
        public static final int tCliente = 2131231173;
        public static final int tMensagem = 2131231174;
        public static final int token = 2131231210;
        public static final int vStatus = 2131231230;
        public static final int version = 2131231231;

        private id() {}
    }

    public static final class layout {

        public static final int activity_main = 2131427356;
        public static final int buscar_suporte = 2131427357;
        public static final int main = 2131427381;
        public static final int prefs = 2131427434;
        public static final int resultados = 2131427435;
        public static final int sobre = 2131427439;
        public static final int suporte_item = 2131427440;

        private layout() {}
    }

    public static final class menu {

        public static final int menu_main = 2131558400;

        private menu() {}
    }

    public static final class mipmap {

        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_background = 2131623937;
        public static final int ic_launcher_foreground = 2131623938;
        public static final int ic_launcher_round = 2131623939;

        private mipmap() {}
    }

    public static final class string {

        public static final int about = 2131820571;
        public static final int action_settings = 2131820572;
        public static final int agenda = 2131820573;
        public static final int agendar_com = 2131820574;
        public static final int agendar_no = 2131820575;
        public static final int agendar_ok = 2131820576;
        public static final int aguarde = 2131820577;
        public static final int aniversariantes = 2131820579;
        public static final int app_name = 2131820580;
        public static final int assurance = 2131820583;
        public static final int back = 2131820584;
        public static final int boasvindas = 2131820585;
        public static final int boletos = 2131820586;
        public static final int buscando_suporte = 2131820593;
        public static final int buscando_suporte_error = 2131820594;
        public static final int buscando_suporte_message = 2131820595;
        public static final int calendar = 2131820596;
        public static final int cancel = 2131820604;
        public static final int captcha = 2131820605;
        public static final int clear = 2131820609;
        public static final int connect = 2131820611;
        public static final int connect2 = 2131820612;
        public static final int connect3 = 2131820613;
        public static final int contacts = 2131820614;
        public static final int cpf = 2131820615;
        public static final int data = 2131820616;
        public static final int data_agendamento = 2131820617;
        public static final int enviando_dados = 2131820619;
        public static final int enviando_dados_message = 2131820620;
        public static final int erro_bd = 2131820621;
        public static final int erro_conexao_indisponivel = 2131820622;
        public static final int erro_conexao_mensagem = 2131820623;
        public static final int erro_conexao_titulo = 2131820624;
        public static final int evening = 2131820627;
        public static final int exit = 2131820628;
        public static final int find = 2131820632;
        public static final int hello = 2131820633;
        public static final int http = 2131820635;
        public static final int id = 2131820637;
        public static final int logado = 2131820648;
        public static final int login = 2131820649;
        public static final int login_error = 2131820650;
        public static final int login_failed = 2131820651;
        public static final int mcw = 2131820690;
        public static final int message = 2131820691;
        public static final int morning = 2131820692;
        public static final int nascimento = 2131820755;
        public static final int night = 2131820756;
        public static final int no = 2131820757;
        public static final int no_captcha = 2131820758;
        public static final int no_site = 2131820759;
        public static final int no_url = 2131820760;
        public static final int no_user = 2131820761;
        public static final int none = 2131820762;
        public static final int not_logged = 2131820763;
        public static final int novo_agendamento = 2131820764;
        public static final int obrigado = 2131820765;
        public static final int ok = 2131820766;
        public static final int old_site = 2131820767;
        public static final int oportunidades = 2131820768;
        public static final int pass = 2131820769;
        public static final int prefs = 2131820775;
        public static final int qr = 2131820776;
        public static final int reload = 2131820777;
        public static final int remover_contato = 2131820778;
        public static final int results = 2131820779;
        public static final int save = 2131820780;
        public static final int scanned = 2131820781;
        public static final int renrozo = 2131820788;
        public static final int renrozo_app = 2131820789;
        public static final int renrozo_contact = 2131820790;
        public static final int renrozo_text = 2131820791;
        public static final int site = 2131820792;
        public static final int status = 2131820793;
        public static final int title_activity_logar_dentista = 2131820795;
        public static final int token = 2131820796;
        public static final int tomorrow = 2131820797;
        public static final int url_invalida = 2131820798;
        public static final int whatsapp = 2131820799;
        public static final int yes = 2131820800;
        public static final int yesterday = 2131820801;

        private string() {}
    }

    public static final class style {

        public static final int Theme_MensagensClienteRenrozo = 2131886709;
        public static final int tema = 2131887209;
        public static final int texto12 = 2131887210;
        public static final int texto12Azul = 2131887211;
        public static final int texto12AzulNegrito = 2131887212;
        public static final int texto12Negrito = 2131887213;
        public static final int texto14 = 2131887214;
        public static final int texto14Negrito = 2131887215;
        public static final int texto14Verde = 2131887216;
        public static final int texto14VerdeNegrito = 2131887217;

        private style() {}
    }

    public static final class xml {

        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;

        private xml() {}
    }
}
