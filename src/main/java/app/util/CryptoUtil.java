package app.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Formatter;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.Generated;

public final class CryptoUtil {
    public static final Object lock = new Object();
    public static final AtomicReference INSTANCE = new AtomicReference();
    public static final String TAG = CryptoUtil.class.getName();

    @Generated
    public CryptoUtil() {
    }

    // Input layout: 16-byte IV followed by the ciphertext
    public static String decrypt(byte[] data) throws Exception {
        byte[] iv = new byte[16];
        System.arraycopy(data, 0, iv, 0, 16);
        byte[] plainText = createCipher(Cipher.DECRYPT_MODE, new IvParameterSpec(iv)).doFinal(data, 16, data.length - 16);
        return new String(plainText, StandardCharsets.UTF_8);
    }

    public static byte[] encrypt(String text) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        SecureRandom secureRandom = new SecureRandom();
        byte[] randomBytes = new byte[16];
        secureRandom.nextBytes(randomBytes);
        Cipher cipher = createCipher(Cipher.ENCRYPT_MODE, new IvParameterSpec(randomBytes));
        byte[] iv = cipher.getIV();
        byte[] cipherText = cipher.doFinal(bytes);
        byte[] result = new byte[16 + cipherText.length];
        System.arraycopy(iv, 0, result, 0, 16);
        System.arraycopy(cipherText, 0, result, 16, cipherText.length);
        return result;
    }

    @Nullable
    public static Cipher createCipher(int mode, IvParameterSpec ivParameterSpec) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, getOrCreateKey(), new GCMParameterSpec(128, ivParameterSpec.getIV()));
            return cipher;
        } catch (NoSuchAlgorithmException e) {
            Logger.error("z.j", e.getMessage());
            return null;
        } catch (NoSuchPaddingException e) {
            Logger.error("z.j", e.getMessage());
            return null;
        } catch (InvalidKeyException e) {
            Logger.error("z.j", e.getMessage());
            return null;
        } catch (InvalidAlgorithmParameterException e) {
            Logger.error("z.j", e.getMessage());
            return null;
        }
    }

    @Generated
    public static CryptoUtil getInstance() {
        AtomicReference atomicReference = INSTANCE;
        CryptoUtil cryptoUtil = (CryptoUtil) atomicReference.get();
        if (cryptoUtil == null) {
            synchronized (atomicReference) {
                try {
                    cryptoUtil = (CryptoUtil) atomicReference.get();
                    if (cryptoUtil == null) {
                        cryptoUtil = new CryptoUtil();
                        atomicReference.set(cryptoUtil);
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
        return cryptoUtil;
    }

    public static String computeHmac(String text) {
        byte[] encoded = getOrCreateKey().getEncoded();
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(encoded, "HmacSHA256");
            Mac mac = Mac.getInstance(secretKeySpec.getAlgorithm());
            mac.init(secretKeySpec);
            return toHex(mac.doFinal(text.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            Logger.error(TAG, "Hash algorithm not found: HmacSHA256");
        } catch (InvalidKeyException e) {
            Logger.error(TAG, "Invalid key provided to encrypt underlay");
        }
        return null;
    }

    public static SecretKeySpec getOrCreateKey() throws IllegalArgumentException {
        String keyName = "FileEncryptionKey";
        if (TextUtils.isEmpty(keyName)) {
            throw new IllegalArgumentException("keyName cannot be null or empty");
        }
        byte[] keyBytes = KeyStoreHelper.getInstance().getKeyBytes(keyName);
        if (keyBytes == null) {
            synchronized (lock) {
                keyBytes = KeyStoreHelper.getInstance().getKeyBytes(keyName);
                if (keyBytes == null) {
                    try {
                        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                        keyGenerator.init(256);
                        Key secretKey = keyGenerator.generateKey();
                        KeyStoreHelper.getInstance().storeKey(keyName, "AES", secretKey.getEncoded());
                        keyBytes = secretKey.getEncoded();
                    } catch (NoSuchAlgorithmException e) {
                        Logger.error("z.j", e.getMessage());
                    }
                }
            }
        }
        return new SecretKeySpec(keyBytes, "AES");
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        Formatter formatter = new Formatter(sb);
        for (byte b : bytes) {
            formatter.format("%02x", Byte.valueOf(b));
        }
        return sb.toString();
    }
}
