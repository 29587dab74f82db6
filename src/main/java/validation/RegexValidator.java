package validation;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * The validator that ExEditText installs for validation mode 1: the text must be an e-mail
 * address.
 */
public class RegexValidator implements MenuEvent {
    public final Pattern pattern = Patterns.EMAIL_ADDRESS;
}
