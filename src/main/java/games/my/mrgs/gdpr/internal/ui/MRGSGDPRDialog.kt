/*
 * Builds the agreement dialog. read picks one language's Text from the agreement file, and show
 * fills the layout with it, wires the two links and the buttons, and reports the choice to the
 * receiver. A link opens in the SDK's web view activity or through an ACTION_VIEW intent, as the
 * options say. A shared flag makes the first answer the only one.
 */
package games.my.mrgs.gdpr.internal.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Xml
import android.view.View
import android.widget.Button
import android.widget.TextView
import games.my.mrgs.gdpr.R
import games.my.mrgs.gdpr.internal.GDPRDialogResultReceiver
import games.my.mrgs.gdpr.internal.ShowOptions
import games.my.mrgs.gdpr.internal.ui.web.MRGSWebViewActivity
import games.my.mrgs.internal.MRGSDefine
import org.xmlpull.v1.XmlPullParser

/**
 * The agreement screen: the agreement's text (from the agreement file in the assets, in the chosen
 * language), links to the terms and the privacy policy, and the accept, accept-with-advertising
 * (when the file offers it) and decline buttons. Cancelling counts as declining.
 */
internal object MRGSGDPRDialog {

    /** One language's text of an agreement file. */
    internal class Text(
        val title: String,
        val body: String,
        val accept: String,
        val advertising: String?,
        val decline: String,
        val terms: String,
        val privacy: String,
    )

    fun show(activity: Activity, options: ShowOptions, receiver: GDPRDialogResultReceiver): Dialog {
        /**
         * With no localization in the options, English is asked for.
         */
        val text = read(activity, options.fileName, options.localization?.language ?: "en")
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.mrgs_gdpr_dialog)
        dialog.requireViewById<View>(R.id.mrgs_gdpr_root).setBackgroundColor(options.backgroundColor)
        dialog.requireViewById<TextView>(R.id.mrgs_gdpr_title).text = text.title
        dialog.requireViewById<TextView>(R.id.mrgs_gdpr_text).text = text.body

        val language = options.localization?.language ?: "en"
        /**
         * The host comes from the options, else the default host. The link is base + path +
         * language; for example, language "de" ends the terms URL in "de".
         */
        val base = "https://" + (options.gdprBase ?: MRGSDefine.MRGS_HOST)
        link(dialog.requireViewById(R.id.mrgs_gdpr_terms), text.terms, base + MRGSDefine.GDPR_TERMS_LINK_PATH + language, options)
        link(dialog.requireViewById(R.id.mrgs_gdpr_privacy), text.privacy, base + MRGSDefine.GDPR_PRIVACY_LINK_PATH + language, options)

        /**
         * Once set, a second click or a later cancel no longer reaches the receiver, so it hears
         * at most one answer.
         */
        var answered = false
        fun answer(block: () -> Unit) {
            if (answered) return
            answered = true
            block()
            dialog.dismiss()
        }
        dialog.requireViewById<Button>(R.id.mrgs_gdpr_accept).apply {
            this.text = text.accept
            setOnClickListener { answer { receiver.accepted(false) } }
        }
        /**
         * The advertising button is shown only when the file offers it; otherwise the layout's own
         * visibility stays.
         */
        if (text.advertising != null) {
            dialog.requireViewById<Button>(R.id.mrgs_gdpr_accept_advertising).apply {
                this.text = text.advertising
                visibility = View.VISIBLE
                setOnClickListener { answer { receiver.accepted(true) } }
            }
        }
        dialog.requireViewById<Button>(R.id.mrgs_gdpr_decline).apply {
            this.text = text.decline
            setOnClickListener { answer { receiver.declined() } }
        }
        /**
         * A back press or an outside touch that cancels the dialog is reported as a decline.
         */
        dialog.setOnCancelListener { answer { receiver.declined() } }
        dialog.show()
        return dialog
    }

    private fun link(view: TextView, title: String, url: String, options: ShowOptions) {
        view.text = title
        view.setOnClickListener {
            if (options.externalLinksInWebView) {
                MRGSWebViewActivity.start(view.context, title, url)
            } else {
                view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
    }

    /**
     * Reads the agreement file: `<agreement advertising="true|false">` holding one `<text lang=…>`
     * per language, whose attributes are the title and button labels and whose content is the text.
     * The language asked for is taken, else English, else the first.
     */
    internal fun read(context: Context, fileName: String, language: String): Text {
        // Insertion order makes "first" mean the first text in the file. A repeated lang replaces
        // the earlier text but keeps its place.
        val texts = LinkedHashMap<String, Text>()
        context.assets.open(fileName).use { stream ->
            val parser = Xml.newPullParser()
            parser.setInput(stream, "UTF-8")
            // The flag is set by the agreement tag, so it affects only text tags parsed after it.
            var advertising = false
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                when (parser.name) {
                    "agreement" -> advertising = parser.getAttributeValue(null, "advertising") == "true"
                    "text" -> {
                        // A text without a lang is stored under the empty key.
                        val lang = parser.getAttributeValue(null, "lang") ?: ""
                        fun attr(name: String, default: String) = parser.getAttributeValue(null, name) ?: default
                        val title = attr("title", "")
                        val accept = attr("accept", "Accept")
                        val adv = if (advertising) attr("advertising", "Accept with advertising") else null
                        val decline = attr("decline", "Decline")
                        val terms = attr("terms", "Terms of use")
                        val privacy = attr("privacy", "Privacy policy")
                        // nextText reads the content up to the closing tag. Surrounding whitespace
                        // is trimmed.
                        texts[lang] = Text(title, parser.nextText().trim(), accept, adv, decline, terms, privacy)
                    }
                }
            }
        }
        // Example: with texts for "ru" and "de", a request for "fr" finds neither "fr" nor "en"
        // and returns "ru". A file with no text tags throws.
        return texts[language] ?: texts["en"] ?: texts.values.firstOrNull()
            ?: throw IllegalArgumentException("No agreement text in $fileName")
    }
}
