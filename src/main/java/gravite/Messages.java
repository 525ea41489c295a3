package gravite;

import java.util.ResourceBundle;

// The Messages class provides access to the strings
// used in the gravite applet

public class Messages {

	static ResourceBundle rb;

	static {
		rb = ResourceBundle.getBundle("gravite/LocalStrings");
	}

	// Retourne le String associé à la clef.
	public static String get (String key) {
		// Throws MissingResourceException when the key is not in the bundle.
		return rb.getString(key);
	}
}
