package register

/**
 * Events of the e-mail sign-up form (EditProfileViewModel).
 */
sealed class RegisterAction

/** The e-mail is free: the form goes on to the account set-up. */
object RegisterSucceededEvent : RegisterAction()

/** Events of the birthday / country step (CountrySelectViewModel). */
sealed class RegisterBirthdayAction

/** The account was created: the app opens. */
object BirthdayEvent : RegisterBirthdayAction()

/** The countries arrived. */
object Load : RegisterBirthdayAction()
