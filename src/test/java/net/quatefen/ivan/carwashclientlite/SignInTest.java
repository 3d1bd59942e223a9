package net.quatefen.ivan.carwashclientlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SignInTest extends AppTestBase {

    @Test
    public void googleSignInOpensTheMainScreenWithTheOwners() {
        signedIn("u1001");

        assertTrue(App.instance.sharedPreferences.getBoolean("signed_up_in_successful", false));
        assertEquals("enduser-u1001", App.instance.sharedPreferences.getString("fcm_user_topic", null));
        await("the owners list", () -> screen().contains("Wash Nord"));
        System.out.println(screen());
    }
}
