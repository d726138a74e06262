/*
 * Renders Markdown into styled text: convert builds a theme tinted with the given text and link
 * colours, wraps it so links lose their underline, installs a link resolver, then parses with the
 * commonmark Parser and renders through Markwon. Each call builds a fresh theme and configuration,
 * so the colours and current page URL apply only to that call.
 */
package me.stream.util

import android.app.Activity
import android.graphics.Paint
import android.view.View

import me.stream.data.site.EndpointManager
import me.stream.data.util.MarkdownToSpannable

import org.commonmark.parser.Parser

import ru.noties.markwon.LinkResolverDef
import ru.noties.markwon.SpannableConfiguration
import ru.noties.markwon.renderer.SpannableRenderer
import ru.noties.markwon.spans.LinkSpan
import ru.noties.markwon.spans.SpannableTheme

class MyMarkdownToSpannable(private val activity: Activity,
                            private val parser: Parser,
                            private val endpointManager: EndpointManager) : MarkdownToSpannable {
    override fun convert(markdown: String, textColor: Int, linkColor: Int, baseUrlForCurrentPage: String): CharSequence {
        val spannableTheme = SpannableTheme.builderWithDefaults(activity)
                .headingBreakHeight(0)
                .headingBreakColor(textColor)
                .thematicBreakColor(textColor)
                .thematicBreakHeight(1)
                .blockQuoteColor(textColor)
                .codeTextColor(textColor)
                .linkColor(linkColor)
                .listItemColor(textColor)
                .tableBorderColor(textColor)
                .build()

        val spannableConfiguration = SpannableConfiguration.builder(activity)
                .theme(MySpannableTheme(spannableTheme))
                .linkResolver(object : LinkSpan.Resolver {
                    override fun resolve(view: View?, link: String) {
                        // Anchors resolve against the current page, site-relative paths against the API base URL
                        val fixed = if (link.startsWith("#") && baseUrlForCurrentPage.isNotBlank()) {
                            "$baseUrlForCurrentPage$link"
                        } else link
                        // After the anchor step, a link starting with a slash gets the API base
                        // URL prepended, so "/about" on base B becomes B followed by "/about"; an
                        // anchor with a blank page URL stays "#…" and reaches the default resolver
                        // unchanged.
                        if (fixed.startsWith("/")) LinkResolverDef().resolve(view, endpointManager.baseApiUrl + fixed)
                        else LinkResolverDef().resolve(view, fixed)
                    }
                })
                .build()

        return SpannableRenderer().render(spannableConfiguration, parser.parse(markdown))
    }

    /**
     * Copies the wrapped theme through its builder and changes only link painting: super applies
     * the link colour, then the underline is switched off.
     */
    private class MySpannableTheme(wrapped: SpannableTheme) : SpannableTheme(SpannableTheme.builder(wrapped)) {
        override fun applyLinkStyle(paint: Paint) {
            super.applyLinkStyle(paint)
            paint.isUnderlineText = false
        }
    }
}
