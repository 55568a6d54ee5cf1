package app.util;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.controller.WipeController;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import lombok.Generated;

/**
 * Stores secret keys in a password-protected key store file in the app's private files.
 * The file is deleted on logout.
 */
public final class KeyStoreHelper implements Observer {
    // Double check idiom for singleton
    public static final AtomicReference<Object> instanceHolder = new AtomicReference<>();

    // KeyStore keys
    private static final String PASSWORD_KEY = "KeyStoreUtilPassword";
    private static final String PASSWORD_DEFAULT = "com.amazon.zocalo.androidclient." + PASSWORD_KEY;
    private static final String KEY_STORE_FILENAME = "KeyStoreUtil";
    public final char[] password;
    private static final String TAG = "z.u";

    /**
     * Derives the key store password from an HMAC key kept in the Android Keystore,
     * falling back to a fixed password if that fails.
     */
    public KeyStoreHelper() {
        char[] keyStorePassword;
        synchronized (this) {
            try {
                // Using password key as KeyStore key.
                KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                ks.load(null);

                Key key = ks.getKey(PASSWORD_KEY, null);
                if (key == null) {
                    final String algorithm = KeyProperties.KEY_ALGORITHM_HMAC_SHA256;
                    final KeyGenerator keyGenerator = KeyGenerator.getInstance(
                            algorithm, "AndroidKeyStore");
                    final KeyGenParameterSpec keySpec =
                            new KeyGenParameterSpec.Builder(PASSWORD_KEY, KeyProperties.PURPOSE_SIGN).build();
                    keyGenerator.init(keySpec);
                    key = keyGenerator.generateKey();
                }
                final Mac mac = Mac.getInstance(key.getAlgorithm());
                mac.init(key);
                keyStorePassword = CryptoUtil.toHex(mac.doFinal(PASSWORD_DEFAULT.getBytes())).toCharArray();
            } catch (final Exception e) {
                Logger.error(TAG, "Generate KeyStorePassword failed : " + e.getMessage());
                keyStorePassword = PASSWORD_DEFAULT.toCharArray();
            }
        }
        this.password = keyStorePassword;
        WipeController.INSTANCE.addObserver(this);
    }

    /**
     * Returns the lazily created shared instance.
     *
     * @return the shared KeyStoreHelper
     */
    @Generated
    public static KeyStoreHelper getInstance() {
        // Double-check idiom for lazy initialization of instance fields
        Object result = instanceHolder.get();
        if (null == result) {
            synchronized (instanceHolder) {
                result = instanceHolder.get();
                if (result == null) {
                    result = new KeyStoreHelper();
                    instanceHolder.set(result);
                }
            }
        }
        return result == instanceHolder ? null : (KeyStoreHelper) result;
    }

    /**
     * Remove entry from key store.
     *
     * @param alias key value.
     */
    public synchronized void deleteKey(final String alias) {
        try {
            final KeyStore keyStore = loadKeyStore();
            if (keyStore == null) {
                return;
            }
            keyStore.deleteEntry(alias);
            saveKeyStore(keyStore);
        } catch (final KeyStoreException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Deletes the key store file.
     */
    public synchronized void deleteKeyStoreFile() {
        final Context context = AppUtils.app.getApplicationContext();
        final boolean deleted = context.deleteFile(KEY_STORE_FILENAME);
        // Only report a failure if the file is still there after the delete attempt.
        if (!deleted && context.getFileStreamPath(KEY_STORE_FILENAME).exists()) {
            Logger.error(TAG, "Delete all failed");
        }
    }

    /**
     * Load the KeyStore from the app's private files.
     * If loading fails, the file is deleted and a new empty key store is saved instead.
     *
     * @return loaded or new KeyStore, or null if creating a new one failed too.
     */
    @Nullable
    public synchronized KeyStore loadKeyStore() {
        final Context context = AppUtils.app.getApplicationContext();
        try {
            final KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            final FileInputStream fis = context.openFileInput(KEY_STORE_FILENAME);
            try {
                ks.load(fis, password);
            } finally {
                for (final Closeable closeable : Collections.singletonList(fis)) {
                    if (closeable != null) {
                        closeable.close();
                    }
                }
            }
            return ks;
        } catch (final KeyStoreException e) {
            Logger.error(TAG, e.getMessage());
        } catch (final FileNotFoundException e) {
            Logger.error(TAG, e.getMessage());
        } catch (final NoSuchAlgorithmException e) {
            Logger.error(TAG, e.getMessage());
        } catch (final CertificateException e) {
            Logger.error(TAG, e.getMessage());
        } catch (final IOException e) {
            Logger.error(TAG, e.getMessage());
        }
        deleteKeyStoreFile();
        KeyStore ks = null;
        try {
            final KeyStore newKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            newKeyStore.load(null);
            saveKeyStore(newKeyStore);
            ks = newKeyStore;
        } catch (final KeyStoreException e) {
            Logger.error(TAG, e.getMessage());
        } catch (final CertificateException e) {
            Logger.error(TAG, e.getMessage());
        } catch (final NoSuchAlgorithmException e) {
            Logger.error(TAG, e.getMessage());
        } catch (final IOException e) {
            Logger.error(TAG, e.getMessage());
        }
        return ks;
    }

    /**
     * Retrieve key from keystore.
     *
     * @param alias key value.
     *
     * @return key encapsulated in bytes.
     */
    @Nullable
    public synchronized byte[] getKeyBytes(final String alias) {
        final KeyStore keyStore = loadKeyStore();
        if (keyStore != null) {
            try {
                final Key key = keyStore.getKey(alias, this.password);
                if (key != null) {
                    return key.getEncoded();
                } else {
                    Log.w(TAG, "Key not found");
                }
            } catch (final KeyStoreException e) {
                Logger.error(TAG, e.getMessage());
            } catch (final NoSuchAlgorithmException e) {
                Logger.error(TAG, e.getMessage());
            } catch (final UnrecoverableKeyException e) {
                Logger.error(TAG, e.getMessage());
            }
        }
        return null;
    }

    /**
     * Persist the KeyStore to the app's private files.
     *
     * @param keyStore target for save.
     *
     * @return {@code true} if save succeeded, {@code false} otherwise.
     */
    public boolean saveKeyStore(final @NonNull KeyStore keyStore) {
        final Context context = AppUtils.app.getApplicationContext();
        try {
            if (context.getFilesDir().mkdirs()) {
                Logger.info(TAG, "Directory created");
            }

            final FileOutputStream fos = context.openFileOutput(KEY_STORE_FILENAME, Context.MODE_PRIVATE);
            try {
                keyStore.store(fos, password);
                Logger.info(TAG, "Saved");
            } finally {
                for (final Closeable closeable : Collections.singletonList(fos)) {
                    if (closeable != null) {
                        closeable.close();
                    }
                }
            }
            return true;
        } catch (final KeyStoreException e) {
            Logger.error(TAG, e.getMessage());
        } catch (final IOException e) {
            Logger.error(TAG, e.getMessage());
        } catch (final NoSuchAlgorithmException e) {
            Logger.error(TAG, e.getMessage());
        } catch (final CertificateException e) {
            Logger.error(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * Stores the given bytes as a secret key entry and saves the key store.
     * Does nothing if the bytes are null or empty.
     *
     * @param alias entry alias.
     * @param algorithm algorithm of the secret key.
     * @param bytes bits which will be stored in a key.
     */
    public synchronized void storeKey(final String alias, final String algorithm, final byte[] bytes) {
        if ((bytes == null) || (bytes.length == 0)) {
            return;
        }
        final SecretKey key = new SecretKeySpec(bytes, algorithm);
        final KeyStore keyStore = loadKeyStore();
        if (keyStore != null) {
            try {
                keyStore.setKeyEntry(alias, key, password, null);
                saveKeyStore(keyStore);
            } catch (final KeyStoreException e) {
                Logger.error(TAG, e.getMessage());
            }
        }
    }

    /**
     * Remove all keys on logout.
     */
    @Override
    public void update(final Observable o, final Object arg) {
        if ((o instanceof WipeController) && (((WipeController) o).wipeType == WipeController.WipeType.LOGOUT)) {
            deleteKeyStoreFile();
        }
    }
}
