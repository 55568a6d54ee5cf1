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
    public static String decrypt(byte[] bArr) throws Exception {
        byte[] bArr2 = new byte[16];
        System.arraycopy(bArr, 0, bArr2, 0, 16);
        byte[] bArrDoFinal = createCipher(2, new IvParameterSpec(bArr2)).doFinal(bArr, 16, bArr.length - 16);
        return new String(bArrDoFinal, StandardCharsets.UTF_8);
    }

    public static byte[] encrypt(String str) throws Exception {
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        SecureRandom secureRandom = new SecureRandom();
        byte[] bArr = new byte[16];
        secureRandom.nextBytes(bArr);
        Cipher cipher = createCipher(1, new IvParameterSpec(bArr));
        byte[] iv = cipher.getIV();
        byte[] bArrDoFinal = cipher.doFinal(bytes);
        byte[] bArr2 = new byte[16 + bArrDoFinal.length];
        System.arraycopy(iv, 0, bArr2, 0, 16);
        System.arraycopy(bArrDoFinal, 0, bArr2, 16, bArrDoFinal.length);
        return bArr2;
    }

    @Nullable
    public static Cipher createCipher(int i, IvParameterSpec ivParameterSpec) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(i, getOrCreateKey(), new GCMParameterSpec(128, ivParameterSpec.getIV()));
            return cipher;
        } catch (NoSuchAlgorithmException e) {
            Logger.error("z.j", e.getMessage());
            return null;
        } catch (NoSuchPaddingException e2) {
            Logger.error("z.j", e2.getMessage());
            return null;
        } catch (InvalidKeyException e3) {
            Logger.error("z.j", e3.getMessage());
            return null;
        } catch (InvalidAlgorithmParameterException e4) {
            Logger.error("z.j", e4.getMessage());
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

    public static String computeHmac(String str) {
        byte[] encoded = getOrCreateKey().getEncoded();
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(encoded, "HmacSHA256");
            Mac mac = Mac.getInstance(secretKeySpec.getAlgorithm());
            mac.init(secretKeySpec);
            return toHex(mac.doFinal(str.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            Logger.error(TAG, "Hash algorithm not found: HmacSHA256");
        } catch (InvalidKeyException e2) {
            Logger.error(TAG, "Invalid key provided to encrypt underlay");
        }
        return null;
    }

    public static SecretKeySpec getOrCreateKey() throws IllegalArgumentException {
        String str = "FileEncryptionKey";
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("keyName cannot be null or empty");
        }
        byte[] bArrE = KeyStoreHelper.getInstance().getKeyBytes(str);
        if (bArrE == null) {
            synchronized (lock) {
                bArrE = KeyStoreHelper.getInstance().getKeyBytes(str);
                if (bArrE == null) {
                    try {
                        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                        keyGenerator.init(256);
                        Key secretKeyGenerateKey = keyGenerator.generateKey();
                        KeyStoreHelper.getInstance().storeKey(str, "AES", secretKeyGenerateKey.getEncoded());
                        bArrE = secretKeyGenerateKey.getEncoded();
                    } catch (NoSuchAlgorithmException e) {
                        Logger.error("z.j", e.getMessage());
                    }
                }
            }
        }
        return new SecretKeySpec(bArrE, "AES");
    }

    public static String toHex(byte[] bArr) {
        StringBuilder sb = new StringBuilder(bArr.length * 2);
        Formatter formatter = new Formatter(sb);
        for (byte b : bArr) {
            formatter.format("%02x", Byte.valueOf(b));
        }
        return sb.toString();
    }
}
