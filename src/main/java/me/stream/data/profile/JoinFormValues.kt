/*
 * Keeps the join form's field values in memory, seeding five fields with empty strings.
 */
package me.stream.data.profile

/**
 * Class for storing and managing in-memory state for the join form
 */
class JoinFormValues {

  private val values: MutableMap<AccountField, String>

  init {
    values = mutableMapOf()
    values[AccountField.USERNAME] = ""
    values[AccountField.DISPLAYNAME] = ""
    values[AccountField.EMAIL] = ""
    values[AccountField.PASSWORD] = ""
    values[AccountField.BIRTHDATE] = ""
  }

  operator fun get(field: AccountField): String? {
    // Never returns null despite the nullable return type; any unset field reads as an empty
    // string.
    return values[field] ?: ""
  }

  operator fun set(
    field: AccountField,
    value: String
  ) {
    values[field] = value
  }
}
