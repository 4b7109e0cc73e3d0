/*
 * A process-wide key/value store held in one static map. It is loaded from a serialized file when
 * the class is first used and written back only when persist is called, so changes made since the
 * last persist are lost when the process ends. Plain values are stored as given. "Safety" values
 * pass through AES-CBC encryption and are stored as Base64 text, so they must be read back with
 * fetchSafetyString, since fetchString returns the cipher text. All methods are static and share
 * the one map.
 */
package com.game.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 存储相关
 */
public class Cache {
    private static Map<String, Object> storage = null;
    private static String storagePersistDirPath = "data/data/com.valrelin.jxen/files/appLocalLowData";
    /**
     * This file holds the Java serialization of the whole map.
     */
    private static String storagePersistFilePath = storagePersistDirPath + "/storage.ser";
    /**
     * CBC with PKCS5 padding needs a 16-byte IV, which IV_LENGTH matches, equal to the AES block
     * size.
     */
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    /**
     * The key is the first 16 UTF-8 bytes of a fixed string, giving AES-128. Because it is the
     * same on every run, values persisted earlier still decrypt later.
     */
    private static final SecretKeySpec KEY = new SecretKeySpec(
            "com.valrelin.jxen".substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES");

    // 类加载时读取
    static {
        // This runs once, on first use of the class, so storage is already set before any other
        // method body runs.
        Cache.load();
    }

    /**
     * 读取完整的存储数据
     */
    public static Map<String, Object> fetchCompleteStorage() {
        // Returns the live map itself, so edits through it change the cache directly.
        return Cache.storage;
    }

    /**
     * 读取对象数据
     */
    public static Object fetchObject(String key) {
        return Cache.storage.get(key);
    }

    /**
     * 读取字符串数据
     */
    public static String fetchString(String key) {
        Object object = Cache.storage.get(key);
        if (object != null) {
            // Any stored object is turned into text with toString, so an entry written by
            // safetyPut comes back as its Base64 cipher text.
            return object.toString();
        }
        return null;
    }

    /**
     * 保存数据
     */
    public static void put(String key, Object object) {
        // persist serializes the map, so a value that is not Serializable makes persist throw
        // NotSerializableException.
        Cache.storage.put(key, object);
    }

    /**
     * 保存敏感数据
     */
    public static void safetyPut(String key, String object) {
        // If encryption fails, encrypt returns null and null is stored under the key, and it later
        // reads back as null.
        Cache.storage.put(key, Cache.encrypt(object));
    }

    /**
     * 读取敏感数据
     */
    public static String fetchSafetyString(String key) {
        // The cast needs a String value, such as one written by safetyPut. decrypt returns null
        // for text that is not valid Base64 or does not decrypt.
        String object = (String) Cache.storage.get(key);
        if (object != null) {
            return Cache.decrypt(object);
        }
        return null;
    }

    /**
     * 持久化数据，序列化到文件中
     */
    public static void persist() throws IOException {
        // On the first call this creates the directory and file. Each call then truncates the file
        // and writes the whole current map.
        File directoryFile = new File(Cache.storagePersistDirPath);
        if (!directoryFile.exists()) {
            directoryFile.mkdirs();
        }
        File storageFile = new File(Cache.storagePersistFilePath);
        if (!storageFile.exists()) {
            storageFile.createNewFile();
        }
        try (FileOutputStream fos = new FileOutputStream(storageFile);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(Cache.storage);
        }
    }

    /**
     * 加载数据，从文件中反序列化
     */
    @SuppressWarnings("unchecked")
    private static void load() {
        // With no saved file, or one that can't be read, the cache starts as an empty map.
        File storageFile = new File(Cache.storagePersistFilePath);
        try {
            if (storageFile.exists()) {
                try (FileInputStream fis = new FileInputStream(storageFile);
                     ObjectInputStream ois = new ObjectInputStream(fis)) {
                    Cache.storage = (Map<String, Object>) ois.readObject();
                }
            } else {
                Cache.storage = new HashMap<String, Object>();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (Cache.storage == null) {
            Cache.storage = new HashMap<String, Object>();
        }
    }

    /**
     * AES with a fresh random IV, stored in front of the cipher text; the whole as Base64 text.
     */
    private static String encrypt(String object) {
        try {
            // A fresh IV on each call makes the same plaintext encrypt to different text each
            // time.
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, KEY, new IvParameterSpec(iv));
            byte[] data = cipher.doFinal(object.getBytes(StandardCharsets.UTF_8));
            // Layout is 16 IV bytes followed by the cipher bytes. For example, a 5-byte plaintext
            // pads to 16, giving 32 bytes in all, or 44 Base64 chars.
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + data.length);
            System.arraycopy(data, 0, out, IV_LENGTH, data.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reverses encrypt by taking the first 16 decoded bytes as the IV and the rest as cipher text.
     * Bad Base64 or input shorter than 16 bytes raises IllegalArgumentException, and a wrong key
     * or padding raises GeneralSecurityException; both cases return null.
     */
    private static String decrypt(String object) {
        try {
            byte[] in = Base64.getDecoder().decode(object);
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, KEY, new IvParameterSpec(in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
