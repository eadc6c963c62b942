/*
 * Checks that Rsa.sign returns a Base64 SHA1-with-RSA signature over the UTF-8 bytes of an order
 * string, given a Base64 PKCS#8 private key, and an empty string for key text it cannot read.
 */
package com.selvatec.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.selvatec.alipay.Rsa;

@RunWith(RobolectricTestRunner.class)
public class AlipaySignTest {

	@Test
	public void signsWithSha1RsaAndGivesEmptyForAKeyItCannotRead() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A fresh 1024-bit pair each run; the private key's encoded form is Base64-encoded to
		// match what sign takes.
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		String order = "partner=\"p\"&subject=\"跑步鞋\"&total_fee=\"294.00\"";

		String sign = Rsa.sign(order, Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT));
		Signature verifier = Signature.getInstance("SHA1WithRSA");
		verifier.initVerify(pair.getPublic());
		verifier.update(order.getBytes("UTF-8"));
		assertTrue(verifier.verify(Base64.decode(sign, Base64.DEFAULT)));

		// Key text that does not decode gives an empty signature rather than an exception.
		assertEquals("", Rsa.sign(order, "YOUR_RSA_PRIVATE_KEY"));
	}
}
