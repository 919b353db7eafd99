// Stand-in for the client SDK's Encryptor: AES-GCM with a fixed stand-in key, Base64 text out.
package com.evnt.security;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryptor {
    private static final Encryptor INSTANCE = new Encryptor();
    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    private Encryptor() {
        try {
            byte[] k = MessageDigest.getInstance("SHA-256").digest("dortevia-client-stand-in".getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(k, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Encryptor getInstance() { return INSTANCE; }

    /** Base64 of a random 12-byte IV followed by the AES-GCM cipher text. */
    public String encrypt(String s) {
        try {
            byte[] iv = new byte[12];
            random.nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] ct = c.doFinal(s.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + ct.length).put(iv).put(ct).array());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text of {@link #encrypt(String)}'s output; throws for text it did not make. */
    public String decrypt(String s) {
        try {
            byte[] all = Base64.getDecoder().decode(s);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, all, 0, 12));
            return new String(c.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot decrypt value", e);
        }
    }
}
