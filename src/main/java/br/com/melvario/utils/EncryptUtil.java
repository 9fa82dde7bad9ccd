/*
 * Offers two separate encryption schemes whose outputs are not interchangeable. The first derives
 * an AES key from a password through a PBE key factory over the salt field and encrypts in CBC
 * mode with PKCS5 padding under the iv field, returning raw bytes. The second uses the MD5 hex
 * digest of a key string as an AES key, takes an IV from the caller, encrypts in CFB8 mode and
 * carries the ciphertext as Base64 text. Every method except md5 logs failures and returns null
 * instead of throwing.
 */
package br.com.melvario.utils;

import android.util.Base64;
import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
    /**
     * Salt and iv are the same for every instance, so decifrarMensagem can reverse only output
     * made with these same field values and the same password.
     */
    private byte[] salt = "SALT_PLACEHOLDER".getBytes();
    private byte[] iv = "IV_PLACEHOLDER16".getBytes();
    private byte[] encryptedText;
    private byte[] decryptedText;
    private final static String PBE_ALGORITHM = "PBEWithSHA256And256BitAES-CBC-BC";
    private final static int NUM_OF_ITERATIONS = 1000;
    private final static int KEY_SIZE = 256;
    private final static String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

    private final static String TAG = "wsweb-libs";

    public byte[] encriptarMensagem(String mensagem, String senha) {

        SecretKeyFactory factory;
        try {
            // 1000 iterations and a 256-bit key length go to the key factory; the derived bytes
            // are then rewrapped as a plain AES key so the standard AES cipher accepts them.
            PBEKeySpec pbeKeySpec = new PBEKeySpec(senha.toCharArray(), salt,
                    NUM_OF_ITERATIONS, KEY_SIZE);
            // If no installed provider offers this algorithm name, getInstance throws, and the
            // catch logs the error and returns null.
            factory = SecretKeyFactory.getInstance(PBE_ALGORITHM);
            SecretKey secretKey = factory.generateSecret(pbeKeySpec);
            SecretKey secretAESKey = new SecretKeySpec(secretKey.getEncoded(), "AES");
            AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);

            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretAESKey, ivSpec);
            // mensagem.getBytes uses the platform default charset, so decifrarMensagem must run
            // under the same default to restore the text.
            encryptedText = cipher.doFinal(mensagem.getBytes());

            cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretAESKey, ivSpec);
            decryptedText = cipher.doFinal(encryptedText);
            return encryptedText;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return null;

    }


    public String decifrarMensagem(byte[] mensagemCriptada, String senha) {

        SecretKeyFactory factory;
        try {
            PBEKeySpec pbeKeySpec = new PBEKeySpec(senha.toCharArray(), salt,
                    NUM_OF_ITERATIONS, KEY_SIZE);
            factory = SecretKeyFactory.getInstance(PBE_ALGORITHM);
            SecretKey secretKey = factory.generateSecret(pbeKeySpec);
            SecretKey secretAESKey = new SecretKeySpec(secretKey.getEncoded(), "AES");
            AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretAESKey, ivSpec);
            // A wrong password usually fails here as a padding error, which is caught and turned
            // into a null result.
            decryptedText = cipher.doFinal(mensagemCriptada);
            return new String(decryptedText);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return null;
    }

    public static String md5(final String s) throws NoSuchAlgorithmException {
        final String MD5 = "MD5";
        // Create MD5 Hash
        MessageDigest digest = MessageDigest
                .getInstance(MD5);
        digest.update(s.getBytes());
        // The digest is read as a positive BigInteger and printed as 32 zero-padded hex digits.
        // Without the padding, a digest that starts with a zero byte would lose its leading zeros
        // and give a shorter key.
        byte messageDigest[] = digest.digest();

        // Create Hex String
        return String.format("%032x", new BigInteger(+1, messageDigest));

    }

    /* Used to decrypt standards data */
    public String decrypt(String encrypted, String ivData, String keyString) {
        LogUtil.i(TAG, "decrypt iniciando " + encrypted);
        String decrypted = null;
        try {

            // The 32 ASCII hex characters of the digest, not its 16 raw bytes, form the key, so
            // AES runs with a 32-byte (256-bit) key.
            SecretKeySpec skeySpec = new SecretKeySpec(md5(keyString).getBytes(), "AES");
            // CFB8 needs a 16-byte IV, so ivData must encode to exactly 16 bytes; otherwise init
            // throws and the method returns null.
            IvParameterSpec ivSpec = new IvParameterSpec(ivData.getBytes());

            // CFB8 with no padding keeps the ciphertext the same length as the plaintext bytes.
            Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
            byte[] encryptedData = encrypted.getBytes();
            // Base64.DEFAULT decoding accepts the line breaks that encrypt inserts.
            byte[] encryptedDataDecoded = Base64.decode(encryptedData, Base64.DEFAULT);

            byte[] original = cipher.doFinal(encryptedDataDecoded);
            // Decodes as ISO-8859-1 to match encrypt, which encoded the plaintext the same way, so
            // each byte maps back to one character.
            decrypted = new String(original, "ISO-8859-1");
            LogUtil.i(TAG, "decrypt terminando");
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return decrypted;
    }

    /* Used to encrypt standards data */
    public String encrypt(String clear, String ivData, String keyString) {
        LogUtil.i(TAG, "encrypt iniciando");
        String encryptString = null;
        try {

            SecretKeySpec skeySpec = new SecretKeySpec(md5(keyString).getBytes(), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(ivData.getBytes());

            Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
            // ISO-8859-1 encoding replaces characters outside Latin-1 with '?', so such text
            // cannot round-trip through this pair; encryptUTF8 and decryptUTF8 use UTF-8 instead.
            byte[] encrypted = cipher.doFinal(clear.getBytes("ISO-8859-1"));
            // Base64.DEFAULT wraps lines every 76 characters and ends with a newline, so the
            // returned string contains line breaks.
            byte[] base64Enrypted = Base64.encode(encrypted, Base64.DEFAULT);
            encryptString = new String(base64Enrypted, "ISO-8859-1");
            LogUtil.i(TAG, "encrypt terminando " + encryptString);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return encryptString;
    }


    /* Used to decrypt standards data */
    public String decryptUTF8(String encrypted, String ivData, String keyString) {
        LogUtil.i(TAG, "decrypt iniciando " + encrypted);
        String decrypted = null;
        try {

            SecretKeySpec skeySpec = new SecretKeySpec(md5(keyString).getBytes(), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(ivData.getBytes());

            Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
            byte[] encryptedData = encrypted.getBytes();
            byte[] encryptedDataDecoded = Base64.decode(encryptedData, Base64.DEFAULT);

            byte[] original = cipher.doFinal(encryptedDataDecoded);
            // Pairs with encryptUTF8; bytes made by encrypt from non-ASCII text decode differently
            // here.
            decrypted = new String(original, "UTF-8");
            LogUtil.i(TAG, "decrypt terminando");
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return decrypted;
    }

    /* Used to encrypt standards data */
    public String encryptUTF8(String clear, String ivData, String keyString) {
        LogUtil.i(TAG, "encrypt iniciando");
        String encryptString = null;
        try {

            SecretKeySpec skeySpec = new SecretKeySpec(md5(keyString).getBytes(), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(ivData.getBytes());

            Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
            // clear.getBytes() uses the platform default charset, which is UTF-8 on Android,
            // matching the UTF-8 decoding in decryptUTF8.
            byte[] encrypted = cipher.doFinal(clear.getBytes());
            byte[] base64Enrypted = Base64.encode(encrypted, Base64.DEFAULT);
            encryptString = new String(base64Enrypted, "UTF-8");
            LogUtil.i(TAG, "encrypt terminando " + encryptString);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return encryptString;
    }

}
