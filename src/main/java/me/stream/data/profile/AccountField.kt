/*
 * Lists the editable account fields and converts each one to and from its API string name.
 */
package me.stream.data.profile

enum class AccountField {
    USERNAME,
    DISPLAYNAME,
    EMAIL,
    LOCATION,
    BIRTHDATE,
    PASSWORD;

    companion object {
        fun apiName(field: AccountField): String = when(field) {
            USERNAME -> "username"
            DISPLAYNAME -> "displayName"
            EMAIL -> "email"
            LOCATION -> "location"
            BIRTHDATE -> "birthdate"
            PASSWORD -> "password"
        }

        /**
         * This is the inverse of apiName, for example "displayName" gives DISPLAYNAME. Matching is
         * case-sensitive, and any unknown string throws IllegalArgumentException.
         */
        fun fieldFromApiName(s: String): AccountField =
            when (s) {
                "username" -> USERNAME
                "displayName" -> DISPLAYNAME
                "email" -> EMAIL
                "location" -> LOCATION
                "password" -> PASSWORD
                "birthdate" -> BIRTHDATE
                else -> throw IllegalArgumentException("don't know anything about: $s")
            }
    }
}
