/*
 * Lets a component receive pause and resume lifecycle notifications from its host.
 */
package me.stream.view

interface NeedsPauseResumeEvents {

    fun onPause()

    fun onResume()
}
