/*
 * Decrypts Base64 RSA ciphertext in blocks as long as the key's modulus (256 bytes for a 2048-bit
 * key) and checks SHA1withRSA signatures, stripping white space from Base64 input.
 */
package com.antgroup.zmxy.openplatform.api.internal.util;

import javax.crypto.Cipher;
import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * Stand-in for the RSA helper of the Zhima credit platform SDK. It does real RSA with the JDK:
 * block-wise RSA/ECB/PKCS1Padding decryption and SHA1withRSA signature checks, keys as Base64.
 */
public class RSACoderUtil {

    public static String decrypt(String data, String privateKey, String charset) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(decodeBase64(privateKey)));
        int blockSize = (((RSAPrivateKey) key).getModulus().bitLength() + 7) / 8;
        byte[] bytes = decodeBase64(data);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < bytes.length; off += blockSize) {
            out.write(cipher.doFinal(bytes, off, Math.min(blockSize, bytes.length - off)));
        }
        return new String(out.toByteArray(), charset);
    }

    public static boolean verify(byte[] data, String publicKey, String sign) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(decodeBase64(publicKey)));
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initVerify(key);
        signature.update(data);
        return signature.verify(decodeBase64(sign));
    }

    private static byte[] decodeBase64(String text) {
        return Base64.getDecoder().decode(text.replaceAll("\\s", ""));
    }
}
