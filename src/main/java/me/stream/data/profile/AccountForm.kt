/*
 * Lets callers read and write values by AccountField and check for unsaved edits.
 */
package me.stream.data.profile

interface AccountForm {
    operator fun get(field: AccountField): String
    fun set(field: AccountField, value: String)
    fun hasUnsavedChanges(): Boolean
}
