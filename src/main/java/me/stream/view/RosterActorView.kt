/*
 * Shows one chat roster entry: a name line prefixed with a localized label for known roles, and a
 * circular avatar loaded with Glide or replaced by a themed fallback icon. The avatar side is read
 * once from the chat_avatar_side dimension. The circle transformation is created once per view and
 * reused by every setActor call.
 */
package me.stream.view

import android.content.Context
import android.util.AttributeSet
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import javax.inject.Inject
import me.stream.R
import me.stream.chat.roster.RosterActor
import me.stream.core.Injector
import me.stream.glideutilities.CircleBitmapTransformation
import me.stream.theme.widget.ThemedImageView
import me.stream.theme.widget.ThemedLinearLayout
import me.stream.theme.widget.ThemedTextView

class RosterActorView(context: Context, attrs: AttributeSet) : ThemedLinearLayout(context, attrs) {

    /**
     * The same value is passed as both width and height to override, so the bitmap is square
     * before centerCrop and the circle transformation are applied.
     */
    private val avatarViewSide = resources.getDimensionPixelSize(R.dimen.chat_avatar_side)
    private val avatarTransformation: CircleBitmapTransformation = CircleBitmapTransformation(context, 0, 0)

    @Inject
    lateinit var glide: RequestManager

    init {
        if (!isInEditMode) Injector.inject(context, this)
    }

    fun setActor(actor: RosterActor) {
        // Roles other than these four get no label and show the bare username. For example, role
        // "muted" with username "viewer1" shows the muted label followed by a space and "viewer1".
        val activity: String? =
            when (actor.role) {
                "moderator" -> resources.getString(R.string.rosterRoleModerator)
                "banned" -> resources.getString(R.string.rosterRoleBanned)
                "muted" -> resources.getString(R.string.rosterRoleMuted)
                "owner" -> resources.getString(R.string.rosterRoleOwner)
                else -> null
            }

        if (activity != null) {
            findViewById<ThemedTextView>(R.id.name).text = "${activity} ${actor.username}"
        } else {
            findViewById<ThemedTextView>(R.id.name).text = actor.username
        }

        val avatar = actor.avatar
        // An avatar that is present but blank, such as "  ", takes the fallback branch just as
        // null does.
        if (avatar != null && avatar.isNotBlank()) {
            // Clears the fallback key that the else branch may have set for an earlier actor shown
            // in this view.
            findViewById<ThemedImageView>(R.id.avatar).overrideThemedDrawableKey = null

            glide.load(avatar)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(avatarViewSide, avatarViewSide)
                .centerCrop()
                .transform(avatarTransformation)
                .into(findViewById<ThemedImageView>(R.id.avatar))
        } else {
            // Glide.clear cancels any pending load for this view, so a slower earlier avatar
            // request cannot replace the fallback icon set on the next line.
            Glide.clear(findViewById<ThemedImageView>(R.id.avatar))
            findViewById<ThemedImageView>(R.id.avatar).overrideThemedDrawableKey = "social-person"
        }
    }

}
