/*
 * Provides AES-CBC encryption with PKCS7 padding, SHA-256/SHA-512 hashing, password-based key
 * derivation and ECDH on the P-256 curve, all built on SpongyCastle. The static AES path runs from
 * aesEncrypt/aesDecrypt through aesCBCRandIV to aesCBC, with Base64 applied only at the String
 * boundary. Each instance holds one key pair: generateEccKeys produces the "public:private" Base64
 * text that loadEccKey parses. After a successful load, eccEncrypt and eccDecryptToBytes turn the
 * ECDH secret with a peer into an AES key inside cipher and feed it to the same AES path.
 */
package se.zalvomex.eccutils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.asn1.nist.NISTNamedCurves;
import org.spongycastle.asn1.x9.X9ECParameters;
import org.spongycastle.crypto.AsymmetricCipherKeyPair;
import org.spongycastle.crypto.BufferedBlockCipher;
import org.spongycastle.crypto.DataLengthException;
import org.spongycastle.crypto.InvalidCipherTextException;
import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.digests.SHA512Digest;
import org.spongycastle.crypto.engines.AESEngine;
import org.spongycastle.crypto.generators.ECKeyPairGenerator;
import org.spongycastle.crypto.modes.CBCBlockCipher;
import org.spongycastle.crypto.paddings.PKCS7Padding;
import org.spongycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.spongycastle.crypto.params.ECDomainParameters;
import org.spongycastle.crypto.params.ECKeyGenerationParameters;
import org.spongycastle.crypto.params.ECPrivateKeyParameters;
import org.spongycastle.crypto.params.ECPublicKeyParameters;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.crypto.params.ParametersWithIV;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.jce.spec.ECParameterSpec;
import org.spongycastle.jce.spec.ECPrivateKeySpec;
import org.spongycastle.jce.spec.ECPublicKeySpec;
import org.spongycastle.util.BigIntegers;
import org.spongycastle.util.encoders.Base64;

/**
 * Instance state is the curve parameters plus one loaded key pair; every AES and hash helper is
 * static and needs no instance.
 */
public class SkyCrypto {

  static final String ECDH = "ECDH";
  /**
   * Hashed together with the ECDH secret in cipher, so both ends of an exchange must use the
   * identical value or decryption fails.
   */
  private final String SHARED = "BACw2W0shYc62yRfqN9CRE+vQsCSDSoGteEeeE7H8Q+bPyzUQpLkiqY4lrA7XDNh";

  private final String CURVE_NAME = "P-256";

  /**
   * Both fields describe the same P-256 curve: x9params feeds the JCE key specs, while dparams
   * feeds the SpongyCastle key generator.
   */
  private final X9ECParameters x9params;
  private final ECDomainParameters dparams;

  private PublicKey publicEccKey = null;
  private PrivateKey privateEccKey = null;
  /**
   * Keeps the Base64 public key text exactly as passed to loadEccKey, even if decoding that text
   * then failed.
   */
  private String pubkeyStr = null;

  public SkyCrypto() {
    // Position 1 gives this provider top priority, so the KeyFactory and KeyAgreement lookups
    // below resolve to it.
    Security.insertProviderAt(new BouncyCastleProvider(), 1);
    x9params = NISTNamedCurves.getByName(CURVE_NAME);
    dparams = new ECDomainParameters(x9params.getCurve(), x9params.getG(), x9params.getN(), x9params.getH());
  }

  /**
   * Returns null for null or blank input, whereas the String overload of aesEncrypt returns an
   * empty string in that case.
   */
  public static String aesDecrypt(byte[] password, String input)
      throws InvalidCipherTextException, UnsupportedEncodingException {
    byte[] bytes = aesDecryptToBytes(password, input);
    if (bytes != null) {
      return new String(bytes, "UTF-8");
    } else {
      return null;
    }
  }

  /**
   * Hashing 32 random bytes with SHA-256 yields a 32-byte value, which serves as an AES-256 key.
   */
  public static byte[] generateAesKey() throws Exception {
    SecureRandom rand = new SecureRandom();
    byte[] seed = new byte[32];
    rand.nextBytes(seed);
    return hashSha256Bytes(seed);
  }

  /**
   * Expects the Base64 form produced by aesEncrypt; a bad key or corrupted data surfaces as
   * InvalidCipherTextException from the padding check.
   */
  public static byte[] aesDecryptToBytes(byte[] password, String input)
      throws InvalidCipherTextException, UnsupportedEncodingException {
    if (input != null && input.trim().length() >= 1) {
      byte[] data = Base64.decode(input.getBytes("UTF-8"));
      return aesCBCRandIV(false, password, data);
    } else {
      return null;
    }
  }

  public static byte[] aesDecryptToBytes(byte[] password, byte[] input)
      throws InvalidCipherTextException, UnsupportedEncodingException {
    return aesCBCRandIV(false, password, input);
  }

  // The ciphertext is prefixed with the seed bytes the IV is built from;
  // on decryption the prefix length is the input length modulo the block size.
  public static byte[] aesCBCRandIV(boolean encrypt, byte[] password, byte[] input)
      throws DataLengthException, IllegalStateException, InvalidCipherTextException {
    // AES uses a 16-byte block, so the IV is always 16 bytes, however long the prefix is.
    byte[] iv = new byte[16];
    byte[] data = input;
    byte[] prefix = null;
    if (encrypt) {
      // Fifteen prefix bytes plus ciphertext, which is always a multiple of 16, make the output
      // length 15 modulo 16; decryption relies on that remainder to find the prefix.
      prefix = new byte[15];
      new SecureRandom().nextBytes(prefix);
      copyBytes(iv, prefix);
    } else {
      // For example, 47 input bytes give 47 % 16 = 15 prefix bytes and 32 ciphertext bytes; a
      // length that is an exact multiple of 16 cannot carry a prefix, so it is rejected.
      int length = data.length % 16;
      if (length <= 0) {
        throw new IllegalStateException("Missing IV data");
      }
      prefix = new byte[length];
      // After the final iteration, iv holds the full prefix repeated cyclically, which matches the
      // IV built during encryption.
      for (int i = 0; i < length; i++) {
        prefix[i] = data[i];
        copyBytes(iv, prefix);
      }
      data = Arrays.copyOfRange(data, length, data.length);
    }

    return aesCBC(encrypt, password, iv, prefix, data);
  }

  /**
   * Fills target by cycling through source, e.g. a 15-byte source gives target[15] = source[0];
   * source must not be empty.
   */
  private static void copyBytes(byte[] target, byte[] source) {
    for (int i = 0; i < target.length; i++) {
      target[i] = source[i % source.length];
    }
  }

  /**
   * password must be a valid AES key length (16, 24 or 32 bytes). The prefix is written only when
   * encrypting, because on decryption it has already been stripped by the caller.
   */
  private static byte[] aesCBC(boolean encrypt, byte[] password, byte[] iv, byte[] prefix,
      byte[] data)
      throws DataLengthException, IllegalStateException, InvalidCipherTextException {
    KeyParameter keyParam = new KeyParameter(password);
    ParametersWithIV params = new ParametersWithIV(keyParam, iv);
    PKCS7Padding padding = new PKCS7Padding();
    BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(
        new CBCBlockCipher(new AESEngine()), padding);
    cipher.reset();
    cipher.init(encrypt, params);
    // getOutputSize is an upper bound; when decrypting, the padding is removed in doFinal, so only
    // the first len bytes of buf are real output.
    byte[] buf = new byte[cipher.getOutputSize(data.length)];
    int len = cipher.processBytes(data, 0, data.length, buf, 0);
    len += cipher.doFinal(buf, len);

    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    if (encrypt && prefix != null) {
      bos.write(prefix, 0, prefix.length);
    }
    bos.write(buf, 0, len);
    return bos.toByteArray();
  }

  /**
   * Uses a fixed salt, 100 iterations and a 256-bit length, so the same password always yields the
   * same 32 bytes.
   */
  public static byte[] createDerivedKey(char[] password)
      throws InvalidKeySpecException, NoSuchAlgorithmException {
    PBEKeySpec pbeKeySpec = new PBEKeySpec(password,
        "343287343291829413093834328734329182941309".getBytes(), 100, 256);
    SecretKeyFactory keyFac = SecretKeyFactory.getInstance("PBCQohuQJA076Ddo992UnhNDE-GGL-SY");
    SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
    return new SecretKeySpec(pbeKey.getEncoded(), "AES").getEncoded();
  }

  public static String hashSha256(String input) throws Exception {
    return hashSha256(input.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * Returns the 32-byte digest as Base64, which is 44 characters.
   */
  public static String hashSha256(byte[] input) throws Exception {
    return Base64.toBase64String(hashSha256Bytes(input));
  }

  /**
   * Returns the raw 32-byte SHA-256 digest of the whole array.
   */
  public static byte[] hashSha256Bytes(byte[] bytes) throws Exception {
    SHA256Digest sha256 = new SHA256Digest();
    sha256.update(bytes, 0, bytes.length);
    byte[] result = new byte[sha256.getDigestSize()];
    sha256.doFinal(result, 0);
    return result;
  }

  public static byte[] aesEncryptToBytes(byte[] password, byte[] input)
      throws InvalidCipherTextException, UnsupportedEncodingException {
    return aesCBCRandIV(true, password, input);
  }

  public static String aesEncrypt(byte[] password, byte[] input)
      throws InvalidCipherTextException, UnsupportedEncodingException {
    return Base64.toBase64String(aesCBCRandIV(true, password, input));

  }

  /**
   * Encodes the text as UTF-8, then returns the Base64 of the prefixed ciphertext; null or blank
   * input gives "".
   */
  public static String aesEncrypt(byte[] password, String input)
      throws UnsupportedEncodingException, InvalidCipherTextException {
    if (input != null && input.trim().length() >= 1) {
      return aesEncrypt(password, input.getBytes(StandardCharsets.UTF_8));
    } else {
      return "";
    }

  }

  public boolean isEccKeyLoaded() {
    return publicEccKey != null && privateEccKey != null;
  }

  /**
   * Expects "publicBase64:privateBase64", the format generateEccKeys returns. Base64 contains no
   * ':', so a valid string splits into exactly two parts. A failed decode overwrites any
   * previously loaded key with null and makes this return false.
   */
  public boolean loadEccKey(final String encoded) {
    if (encoded == null) {
      return false;
    }
    String[] keys = encoded.split(":");
    if (keys.length != 2) {
      return false;
    }
    pubkeyStr = keys[0];
    publicEccKey = decodePublicKey(keys[0]);
    privateEccKey = decodePrivateKey(keys[1]);
    return isEccKeyLoaded();
  }

  /**
   * Expects the encoded curve point, for instance the uncompressed point from generateEccKeys; a
   * conversion failure is logged and returns null.
   */
  public PublicKey decodePublicKey(final String d) {
    try {

      ECParameterSpec ecSpec = new ECParameterSpec(x9params.getCurve(), x9params.getG(),
          x9params.getN(), x9params.getH());
      ECPublicKeySpec keySpec = new ECPublicKeySpec(ecSpec.getCurve().decodePoint(Base64.decode(d)),
          ecSpec);
      KeyFactory fact = KeyFactory.getInstance(ECDH, "SC");
      return fact.generatePublic(keySpec);
    } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidKeySpecException e) {
      log("Unable to convert public key from:" + d + e);
    }
    return null;
  }

  private PrivateKey decodePrivateKey(final String d) {
    try {
      ECParameterSpec ecSpec = new ECParameterSpec(x9params.getCurve(), x9params.getG(),
          x9params.getN(), x9params.getH());
      // Signum 1 reads the bytes as unsigned, which reverses BigIntegers.asUnsignedByteArray in
      // generateEccKeys.
      BigInteger n = new BigInteger(1, Base64.decode(d));
      ECPrivateKeySpec keySpec = new ECPrivateKeySpec(n, ecSpec);
      KeyFactory fact = KeyFactory.getInstance(ECDH, "SC");
      return fact.generatePrivate(keySpec);

    } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidKeySpecException e) {
      log("Unable to convert private key:" + e);
    }
    return null;
  }

  /**
   * Generates a new pair but does not load it; the caller passes the returned string to loadEccKey
   * to use it.
   */
  public String generateEccKeys() throws NoSuchAlgorithmException {
    ECKeyPairGenerator generator = new ECKeyPairGenerator();
    SecureRandom rand = SecureRandom.getInstanceStrong();
    ECKeyGenerationParameters genParam = new ECKeyGenerationParameters(dparams, rand);
    generator.init(genParam);
    AsymmetricCipherKeyPair pair = generator.generateKeyPair();
    ECPublicKeyParameters p = (ECPublicKeyParameters) pair.getPublic();
    BigInteger d = ((ECPrivateKeyParameters) pair.getPrivate()).getD();

    // getEncoded(false) emits the uncompressed point, 65 bytes for P-256, and the private scalar
    // is written without a sign byte.
    return Base64.toBase64String(p.getQ().getEncoded(false)) + ":" + Base64
        .toBase64String(BigIntegers.asUnsignedByteArray(d));

  }

  public String getPublicKey() {
    return this.pubkeyStr;
  }

  /**
   * Uses the receiver's public key and this instance's private key; the receiver decrypts with the
   * sender's public key and its own private key, because ECDH yields the same secret on both
   * sides.
   */
  public String eccEncrypt(PublicKey receiver, byte[] input) throws Exception {
    return Base64
        .toBase64String(cipher(receiver, privateEccKey, input, true));
  }

  public String eccEncrypt(PublicKey receiver, String input) throws Exception {
    return Base64.toBase64String(cipher(receiver, privateEccKey,
        input.getBytes(StandardCharsets.UTF_8), true));
  }

  /**
   * sender is the peer's public key; decryption requires the same loaded private key pairing that
   * encryption used on the other side.
   */
  public byte[] eccDecryptToBytes(PublicKey sender, String input) throws Exception {
    byte[] data = Base64.decode(input);
    return cipher(sender, privateEccKey, data, false);
  }

  /**
   * Despite the parameter names, callers pass the peer's public key and this instance's private
   * key; init must come before doPhase.
   */
  private SecretKey getSecret(PublicKey senderpubkey, PrivateKey receiverprivkey)
      throws Exception {
    KeyAgreement agreement;
    agreement = KeyAgreement.getInstance(ECDH);
    agreement.init(receiverprivkey);
    agreement.doPhase(senderpubkey, true);
    SecretKey secretKey = agreement.generateSecret(ECDH);
    return secretKey;
  }

  /**
   * Turns the ECDH secret into a 32-byte AES key: SHA-512 over the secret followed by SHARED, then
   * SHA-256 of that 64-byte result.
   */
  private byte[] cipher(PublicKey senderpubkey, PrivateKey receiverprivkey, byte[] input,
      boolean encrypt) throws Exception {
    SecretKey secretKey = getSecret(senderpubkey, receiverprivkey);
    byte[] shared512 = hashSha512Bytes(secretKey.getEncoded(), SHARED.getBytes());
    byte[] shared256 = hashSha256Bytes(shared512);
    return aesCBCRandIV(encrypt, shared256, input);
  }

  /**
   * Hashes input followed by extra as one stream; a null extra is skipped, so the result is then
   * the plain SHA-512 of input.
   */
  byte[] hashSha512Bytes(byte[] input, byte[] extra) {
    SHA512Digest sha512 = new SHA512Digest();
    sha512.update(input, 0, input.length);
    if (extra != null) {
      sha512.update(extra, 0, extra.length);
    }
    byte[] out = new byte[sha512.getDigestSize()];
    sha512.doFinal(out, 0);
    return out;
  }

  /**
   * Joins the toString of each argument with CRLF and logs the result at error level, tagged with
   * the class name.
   */
  private void log(Object... o) {
    StringBuilder str = new StringBuilder();
    for (Object x : o) {
      str.append(x.toString());
      str.append("\r\n");
    }
    Log.e(getClass().getName(), str.toString());
  }

}
