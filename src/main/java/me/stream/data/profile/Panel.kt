package me.stream.data.profile

/**
 * A piece of content with an optional title, image and text.
 *
 * @property imageTargetHref URL
 *
 */
data class Panel constructor (
   val title:String?,
   val imageTargetHref:String?,
   val imageHref:String?,
   val contents:CharSequence?
)
