/*
 * Stores the four account field strings in a map where each one starts as an empty string. Reads
 * never return null, and writes trim the input and turn null into an empty string.
 */
package me.stream.data.profile

/**
 * Mutable state of the editable account fields.
 */
class ModifyAccountFormValues {
    private val values: MutableMap<AccountField, String>

    init {
        values = mutableMapOf()
        values.put(AccountField.USERNAME, "")
        values.put(AccountField.DISPLAYNAME, "")
        values.put(AccountField.EMAIL, "")
        values.put(AccountField.LOCATION, "")
    }

    fun load(me: Me) {
        values[AccountField.USERNAME] = me.username
        values[AccountField.DISPLAYNAME] = me.displayName
        values[AccountField.EMAIL] = me.email
        values[AccountField.LOCATION] = me.location
    }

    operator fun get(field: AccountField): String {
        return values[field] ?: ""
    }

    operator fun set(field: AccountField, value: String?) {
        values[field] = value?.trim() ?: ""
    }
}
