package games.my.mrgs.showcase.internal

import android.graphics.BitmapFactory
import android.view.ViewGroup

import games.my.mrgs.MRGSModuleParams
import games.my.mrgs.MRGService
import games.my.mrgs.MRGServiceParams
import games.my.mrgs.internal.MRGSLifecycleModule
import games.my.mrgs.internal.MRGSModules
import games.my.mrgs.internal.MRGServiceImpl
import games.my.mrgs.internal.api.HttpRequest
import games.my.mrgs.showcase.internal.data.Campaign
import games.my.mrgs.showcase.internal.data.FileLoader
import games.my.mrgs.showcase.internal.data.Image
import games.my.mrgs.showcase.internal.data.RollerAds
import games.my.mrgs.showcase.internal.ui.showcase.ImageViewHolder
import games.my.mrgs.utils.MRGSFileManager

import java.io.File
import java.io.IOException

import org.json.JSONObject

/**
 * The showcase in the service lifecycle: it loads the roller from the SDK's server, downloads its
 * campaigns' banners through FileLoader and binds them through ImageViewHolder.
 */
internal class MRGSShowcaseModule : MRGSLifecycleModule() {

    @Volatile
    private var appId: String? = null

    /** The roller that was loaded last, or null. */
    @Volatile
    var roller: RollerAds? = null
        private set

    override fun getName(): String = MRGSModules.SHOWCASE.moduleName

    override fun getVersion(): String = "6.29.1"

    override fun getBuild(): String = 11425.toString()

    override fun init(
        service: MRGService,
        serviceParams: MRGServiceParams,
        params: Map<Class<out MRGSModuleParams>, MRGSModuleParams>,
        jsonParams: Map<String, JSONObject>
    ): Boolean {
        appId = serviceParams.appId
        return true
    }

    /**
     * Fetches the roller from the server (blocking: call it off the main thread); it becomes the
     * current one. Throws when the server cannot be reached or its answer is no roller.
     */
    @Throws(Exception::class)
    fun loadRoller(): RollerAds {
        val impl = MRGService.getInstance() as MRGServiceImpl
        val request = HttpRequest.Builder().url(impl.host.makeEndpoint(appId, "showcase/roller/")).get().build()
        val response = impl.restClient.newCall(request).execute()
        if (!response.isSuccessful) {
            throw IOException("couldn't load roller, code: ${response.code}")
        }
        return RollerAds(JSONObject(response.body() ?: "")).also { roller = it }
    }

    /** Where a campaign's banner is kept: the app's files, under showcase/<campaign id>/. */
    fun bannerFile(campaign: Campaign): File {
        val dir = MRGSFileManager.getWritableAppPath(MRGService.getAppContext()) + "showcase/" + campaign.id
        return File(dir, campaign.imageUrl.substringAfterLast('/'))
    }

    /** Downloads the campaign's banner in the background, keeping a local copy that checks out. */
    fun loadFiles(campaign: Campaign, callback: FileLoader.OnLoadingCallback): FileLoader.LoadingTask =
        FileLoader.loadFile(campaign.id, FileLoader.Job(campaign.imageUrl, bannerFile(campaign), campaign.imageHash), callback)

    /**
     * A banner item for the campaign in parent: its image when its file is there, else the
     * placeholder, labelled with the image's size.
     */
    fun bindBanner(parent: ViewGroup, campaign: Campaign): ImageViewHolder {
        val file = bannerFile(campaign)
        val bitmap = if (file.isFile) BitmapFactory.decodeFile(file.absolutePath) else null
        return ImageViewHolder(parent).apply {
            setImage(Image(bitmap))
            setResolution(bitmap?.let { "${it.width}x${it.height}" })
        }
    }
}
