/*
 * Signs a string with RSA using SHA1withRSA and returns the signature as Base64 text. The private
 * key arrives as Base64-encoded PKCS#8 bytes. It is decoded and loaded through the BC provider's
 * RSA key factory, then used to sign the UTF-8 bytes of the content.
 */
package com.quavalia.bydfans.alipay;

import com.quavalia.bydfans.image.codec.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 签名工具类
 */
public class RsaSigner {

    public static String sign(String content, String privateKey) {
        String signature = null;
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA", "BC");
            PrivateKey priKey = keyFactory.generatePrivate(priPKCS8);
            Signature signature1 = Signature.getInstance("SHA1WithRSA");
            signature1.initSign(priKey);
            signature1.update(content.getBytes("UTF-8"));
            signature = Base64.encode(signature1.sign());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a malformed key or a missing provider, is rethrown unchecked,
            // so callers get an exception instead of a missing signature.
            throw new IllegalStateException("RSA signing failed", e);
        }
        return signature;
    }

}
