package com.vallelio.english1.util;

import android.content.Context;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the ad-config request: encrypt gives the "tn" header. The ad-config address itself is
 * hidden with a key this app does not hold, so decrypt cannot give it.
 */
public class CryptoHandler {

    /**
     * Created on first call. The instance holds no state of its own.
     */
    private static CryptoHandler instance;

    public static CryptoHandler getInstance() {
        if (instance == null) {
            instance = new CryptoHandler();
        }
        return instance;
    }

    /**
     * AES/CBC/PKCS5Padding with the stored encrypt key; a random IV goes before the cipher text,
     * and the whole is Base64 without line breaks.
     */
    public String encrypt(String text, Context context) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        // Called only for its effect on SPManager. The returned instance is unused, and the key is
        // then read through a static getter.
        SPManager.getInstance(context);
        // AES needs a 16, 24 or 32 byte key. An encrypt key of any other UTF-8 length makes init
        // throw InvalidKeyException. A 16-character ASCII key, for example, gives AES-128.
        SecretKeySpec key = new SecretKeySpec(SPManager.getEncryptKey().getBytes("UTF-8"), "AES");
        byte[] iv = new byte[16];
        // A fresh random IV on every call means the same text encrypts differently each time. The
        // receiver takes the first 16 bytes as the IV.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
        // Layout is IV followed by cipher text. A 5-byte text pads to one 16-byte block, so out is
        // 32 bytes and the Base64 result is 44 characters.
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Always throws: the app holds no key for the hidden address.
     */
    public String decrypt(String text, Context context) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        throw new InvalidKeyException("no key for the hidden address");
    }
}
