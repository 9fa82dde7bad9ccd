package servidor;

import br.com.melvario.utils.StringUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the clinic's server, which can't be had here: it answers what the app sends to
 * <address>/includes/XmlMakerPublico.php and serves images/logo/logo.jpg, from a data file of its
 * own (stubs/dados.txt) into which it writes the contacts made.
 *
 * Run: java -cp ... servidor.ServidorClinica PORT DATA_FILE (it listens on 127.0.0.1 only).
 */
public class ServidorClinica {

    private static final String ENDPOINT = "includes/XmlMakerPublico.php";

    private final Path dados;
    private final Path logo;
    private final HttpServer server;

    public ServidorClinica(int porta, Path dados) throws IOException {
        this.dados = dados;
        this.logo = dados.resolveSibling("logo.jpg");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        server.createContext("/", this::atender);
        server.start();
    }

    public int getPorta() {
        return server.getAddress().getPort();
    }

    public void parar() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ServidorClinica servidor = new ServidorClinica(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("ServidorClinica: http://127.0.0.1:" + servidor.getPorta() + "/");
    }

    private synchronized void atender(HttpExchange troca) throws IOException {
        String caminho = troca.getRequestURI().getPath();
        try {
            if ("GET".equals(troca.getRequestMethod()) && caminho.endsWith("/images/logo/logo.jpg")) {
                responder(troca, 200, "image/jpeg", Files.readAllBytes(logo));
            } else if ("POST".equals(troca.getRequestMethod()) && caminho.endsWith("/" + ENDPOINT)) {
                Map<String, String> form = lerFormulario(new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                // The address the app saved: this host and the path before the endpoint.
                String endereco = "http://" + troca.getRequestHeaders().getFirst("Host")
                        + caminho.substring(0, caminho.length() - ENDPOINT.length());
                String xml = comando(form, StringUtils.normalizaStringIvHtttp(endereco));
                responder(troca, 200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
            } else {
                responder(troca, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            responder(troca, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String comando(Map<String, String> form, String iv) throws Exception {
        String cmd = form.getOrDefault("cmd", "");
        String token = form.getOrDefault("token", "");
        List<String[]> linhas = lerDados();
        if (cmd.startsWith("changestatus")) {
            boolean whatsapp = cmd.endsWith("wapp");
            String tipo = cmd.substring("changestatus".length(), cmd.length() - (whatsapp ? 4 : 0));
            int marcadas = 0;
            for (String[] c : linhas) {
                if (c[0].equals(tipo) && c[1].equals(token) && c[2].equals(form.get("cliente")) && c[3].equals(form.get("key"))) {
                    c[8] = whatsapp ? "whatsapp" : "sms";
                    marcadas++;
                }
            }
            gravarDados(linhas);
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><resposta><status>" + (marcadas > 0 ? "ok" : "nao encontrado")
                    + "</status></resposta>";
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><consultas>");
        for (String[] c : linhas) {
            if (c[0].equals(cmd) && c[1].equals(token) && c[8].isEmpty()) {
                xml.append("<consulta>")
                        .append(elemento("idCliente", c[2]))
                        .append(elemento("idCompromisso", c[3]))
                        .append(elemento("cliente", cifrar(c[4], iv, token)))
                        .append(elemento("celular", cifrar(c[5], iv, token)))
                        .append(elemento("data", c[6]))
                        .append(elemento("token", token))
                        .append(elemento("mensagem", c[7]))
                        .append("</consulta>");
            }
        }
        return xml.append("</consultas>").toString();
    }

    /**
     * What EncryptUtil.decrypt reads: AES/CFB8 with the md5 hex of the token as key, Base64, the
     * text in ISO-8859-1.
     */
    private static String cifrar(String texto, String iv, String token) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(token.getBytes(StandardCharsets.UTF_8));
        SecretKeySpec chave = new SecretKeySpec(String.format("%032x", new BigInteger(1, md5)).getBytes(StandardCharsets.UTF_8), "AES");
        Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, chave, new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(texto.getBytes(StandardCharsets.ISO_8859_1)));
    }

    private static String elemento(String nome, String texto) {
        String escapado = texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + nome + ">" + escapado + "</" + nome + ">";
    }

    private List<String[]> lerDados() throws IOException {
        List<String[]> linhas = new ArrayList<>();
        for (String linha : Files.readAllLines(dados, StandardCharsets.UTF_8)) {
            if (!linha.isBlank() && !linha.startsWith("#")) {
                linhas.add(linha.split("\\|", -1));
            }
        }
        return linhas;
    }

    private void gravarDados(List<String[]> linhas) throws IOException {
        List<String> texto = new ArrayList<>();
        for (String linha : Files.readAllLines(dados, StandardCharsets.UTF_8)) {
            if (linha.isBlank() || linha.startsWith("#")) texto.add(linha);
        }
        for (String[] c : linhas) {
            texto.add(String.join("|", c));
        }
        Files.write(dados, texto, StandardCharsets.UTF_8);
    }

    private static Map<String, String> lerFormulario(String corpo) {
        Map<String, String> form = new HashMap<>();
        for (String par : corpo.split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) {
                form.put(URLDecoder.decode(par.substring(0, igual), StandardCharsets.UTF_8),
                        URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void responder(HttpExchange troca, int codigo, String tipo, byte[] corpo) throws IOException {
        troca.getResponseHeaders().set("Content-Type", tipo);
        troca.sendResponseHeaders(codigo, corpo.length);
        try (OutputStream os = troca.getResponseBody()) {
            os.write(corpo);
        }
    }
}
