/*
 * Derives a key and an IV from a text once per instance, then encrypts byte arrays with them.
 * getInstance makes a new instance on every call. Because the IV also comes from the text, equal
 * input under one text always gives equal output.
 */
package com.solvidex.parser.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256-CBC (PKCS#5 padding) with a key made from a text: the key is SHA-256 of the text and the
 * IV is MD5 of it, so the same text always gives the same cipher text (the re-encrypted media
 * files are tagged with such a fixed cipher text, see SecurityUtils).
 */
public class AES256Util {
    private final SecretKeySpec keySpec;
    private final IvParameterSpec ivSpec;

    private AES256Util(String key) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            // SHA-256 gives 32 bytes, the key length AES-256 needs; MD5 gives 16 bytes, one AES
            // block, which is the IV length CBC needs.
            keySpec = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(keyBytes), "AES");
            ivSpec = new IvParameterSpec(MessageDigest.getInstance("MD5").digest(keyBytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static AES256Util getInstance(String key) {
        return new AES256Util(key);
    }

    public byte[] encrypt(byte[] data) throws GeneralSecurityException {
        // A new Cipher on each call keeps calls from sharing cipher state. PKCS5 padding always
        // adds 1 to 16 bytes, so 16 bytes in give 32 bytes out.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        return cipher.doFinal(data);
    }
}
