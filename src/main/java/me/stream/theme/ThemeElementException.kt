/*
 * The message reads "message: key=element", for example "missing: logo=null".
 */
package me.stream.theme

class ThemeElementException(message: String, key: String, themeElement: ThemeElement?)
    : IllegalArgumentException("$message: $key=$themeElement")
