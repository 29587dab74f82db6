package validation;

/**
 * The type of an ExEditText validator (ExEditText.setValidator/getValidator). ExEditText checks a
 * RegexValidator's pattern itself, so the type declares nothing more.
 */
public interface MenuEvent {
}
