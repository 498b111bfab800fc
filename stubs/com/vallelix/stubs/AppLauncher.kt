/*
 * The host's part of the start, not a test: Android is the app's host, and Robolectric stands in
 * for it here. It starts the stand-in server with a few sample items, launches each activity of the
 * manifest through its IntentBuilder, lets it settle, prints the texts that each screen shows and
 * saves a picture of it under target/screens/. It runs only when the README's start command names it.
 */
package com.vallelix.stubs

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vallelix.feature.event.audience.EventAudienceActivity
import com.vallelix.feature.event.filter.EventFilterActivity
import com.vallelix.feature.event.usecase.GetEventsListUseCase.PresenceOption
import com.vallelix.feature.event.usecase.GetEventsListUseCase.SortingOption
import com.vallelix.module.data.model.api.response.AudienceMemberResponse
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.api.response.MessageResponse.RsvpStatus
import com.vallelix.module.data.model.domain.MessageModel
import java.io.File
import nl.vallelix.brico.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val server = StubServer(AudienceMemberResponse("me", "Me", RsvpStatus.YES))
            .start(app.getString(R.string.api_base_url))
        server.putMessage(MessageResponse("summer-party", MessageModel.Type.EVENT, htmlBody = "<p>Summer party</p>"))
        listOf("Me" to RsvpStatus.YES, "Ann de Vries" to RsvpStatus.YES, "Bram Jansen" to RsvpStatus.MAYBE,
            "Cor Bakker" to RsvpStatus.NO, "Dirk Smit" to RsvpStatus.UNSPECIFIED)
            .forEach { (name, status) -> server.putRsvp("summer-party", AudienceMemberResponse(name.lowercase(), name, status)) }
        try {
            show("event_filter", EventFilterActivity::class.java,
                EventFilterActivity.getIntent(app).setSortingFilter(SortingOption.PAST, PresenceOption.ATTENDING).build())
            show("event_audience", EventAudienceActivity::class.java,
                EventAudienceActivity.getIntent(app, "network", "summer-party", 2, 1, 1, 1).setIsFutureEvent(true).build())
        } finally {
            server.stop()
        }
    }

    private fun <T : Activity> show(name: String, type: Class<T>, intent: android.content.Intent) {
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(25)
        }
        val root = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        root.measure(
            View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        println("== $name")
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  picture: ${file.path}")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
