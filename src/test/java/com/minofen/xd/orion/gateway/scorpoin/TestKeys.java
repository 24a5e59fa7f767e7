/*
 * Supplies the keys for both sides of the tests: the prd gateway public key, the stub gateway
 * private key from stubs/, and a partner key pair generated once per JVM. Because the partner pair
 * changes, ciphertexts and signatures differ between runs, so tests compare decrypted results.
 */
package com.minofen.xd.orion.gateway.scorpoin;

import com.minofen.xd.orion.gateway.scorpoin.common.enums.MinoFenEnvEnum;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

/**
 * 测试用秘钥：替身网关的秘钥对（私钥在stubs/）和测试生成的合作方秘钥对
 */
public class TestKeys {
    public static final String GATEWAY_PUBLIC_KEY = MinoFenEnvEnum.get("prd").getPublicKey();
    public static final String GATEWAY_PRIVATE_KEY;
    public static final String PARTNER_PUBLIC_KEY;
    public static final String PARTNER_PRIVATE_KEY;

    static {
        try {
            StringBuilder key = new StringBuilder();
            // Skips lines starting with # and trims the rest before joining them, so the file may
            // hold comment lines and a key wrapped over several lines.
            for (String line : Files.readAllLines(Paths.get("stubs/gateway-private-key.txt"), StandardCharsets.UTF_8)) {
                key.append(line.startsWith("#") ? "" : line.trim());
            }
            GATEWAY_PRIVATE_KEY = key.toString();
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair pair = generator.generateKeyPair();
            PARTNER_PUBLIC_KEY = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
            PARTNER_PRIVATE_KEY = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
        } catch (Exception e) {
            // A failure here escapes the static initializer, so loading the class fails with
            // ExceptionInInitializerError and every test using it errors.
            throw new IllegalStateException(e);
        }
    }
}
