/*
 * Replaces the background behind a person in WebRTC camera frames. Each frame is segmented with a
 * MediaPipe selfie model, the person is cut out with a softened mask, and the cutout is drawn over
 * either a blurred copy of the frame or a chosen image. One shared instance holds all state:
 * setImageBackground picks the background, and process reads that choice on every frame. The
 * segmenter is created on the first frame. Frames come back as 320×240 with the input's rotation
 * and timestamp, or null when no background is chosen or a step fails.
 */
package com.briratro

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.media.ExifInterface
import android.net.Uri
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log

import com.google.mediapipe.framework.image.BitmapImageBuilder
import com.google.mediapipe.framework.image.ByteBufferExtractor
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.core.Delegate
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenter

import java.io.IOException
import java.io.InputStream

import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoFrame

/**
 * The constructor is private, so instances come only from getInstance. Every caller therefore
 * shares one segmenter, one background cache and one current background choice.
 */
class MediapipeVideoFrameProcessor private constructor(private val context: Context) {

  // Opaque palette, one color per segmentation label
  val labelColors: List<Int> = listOf(
    -16777216, -8388608, -16744448, -8355840, -16777088,
    -8388480, -16744320, -8355712, -12582912, -4194304,
    -12550144, -4161536, -12582784, -4194176, -12550016,
    -4161408, -16760832, -8372224, -16728064, -8339456, -16760704
  )

  private val TAG = MediapipeVideoFrameProcessor.javaClass.canonicalName

  /**
   * Keeps the red, green and blue of the color and sets its alpha to ALPHA_COLOR. An opaque color
   * comes back at 128 of 255 opacity.
   */
  fun toAlphaColor(color: Int): Int {
    val a = ALPHA_COLOR
    val r = Color.red(color)
    val g = Color.green(color)
    val b = Color.blue(color)
    return Color.argb(a, r, g, b)
  }

  /**
   * Uses VIDEO running mode so that process can call segmentForVideo with each frame's timestamp.
   * Only the per-pixel category mask is requested; confidence masks are turned off.
   */
  fun initMediapipe() {
    val base = BaseOptions.builder()
      .setModelAssetPath("selfie_segmenter.tflite")
      .setDelegate(Delegate.CPU)
      .build()

    val options =
      ImageSegmenter.ImageSegmenterOptions.builder()
        .setBaseOptions(base)
        .setRunningMode(RunningMode.VIDEO)
        .setOutputCategoryMask(true)
        .setOutputConfidenceMasks(false)
        .build()
    imagesegmenter = ImageSegmenter.createFromOptions(context, options)
  }

  /**
   * Returns a composited frame, or null in two cases: no background is set and the choice is not
   * "blur", or any step throws. The frame bitmap is recycled on every exit path.
   */
  fun process(frame: VideoFrame, textureHelper: SurfaceTextureHelper?): VideoFrame? {
    if (imagesegmenter == null) {
      initMediapipe()
    }
    val argbBitmap = BitmapVideoFrameConversion.videoFrame2Bitmap(frame)
    val mpImage = BitmapImageBuilder(argbBitmap).build()
    val w = frame.buffer.width
    val h = frame.buffer.height
    try {
      // get() succeeds because initMediapipe enables the category mask, which holds one byte per
      // pixel.
      val categoryMask = imagesegmenter!!.segmentForVideo(mpImage, frame.timestampNs).categoryMask().get()
      val maskBuffer = ByteBufferExtractor.extract(categoryMask)
      val newPixelArray = IntArray(maskBuffer.capacity())
      // Category 0 becomes opaque white, every other category fully transparent
      for (i in newPixelArray.indices) {
        // The value is reduced modulo 20, and only a remainder of zero stays white. For example, 0
        // and 20 both give 0u and become opaque white, while 1 gives 1u and becomes transparent.
        val index = maskBuffer.get(i).toUInt() % 20u
        newPixelArray[i] = if (index != 0u) 0x00FFFFFF else Color.WHITE
      }
      // The mask must hold at least 320 × 240 = 76,800 values. A smaller mask makes createBitmap
      // throw, which lands in the catch and yields null.
      val maskBitmap = Bitmap.createBitmap(
        newPixelArray, 320, 240,
        Bitmap.Config.ARGB_8888
      )
      val paint = Paint()
      // The output is sized to the incoming buffer, but all drawing below uses fixed 320×240
      // coordinates.
      val outputBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
      val canvs = Canvas(outputBmp)
      // A null currentBitmapBG means either no background or the "blur" choice, since getBitmapBG
      // finds no bitmap for "blur".
      if (currentBitmapBG == null) {
        if(currentImageBackround != "blur")
        {
          bgBlur = null
          return null
        }
        // In blur mode, the background is the whole camera frame blurred at radius 10. The person
        // is later drawn over it.
        bgBlur = blurImage(argbBitmap, 10f)
      } else {
        bgBlur =null
        var bitmapWidth = 320
        var bitmapHeight = 240
        // For rotations 90 and 270 the target becomes 240 wide and 320 tall.
        if (frame.rotation / 90 % 2 == 1) {
          val tempWidth = bitmapWidth
          bitmapWidth = bitmapHeight
          bitmapHeight = tempWidth
        }
        // Each ratio compares the target size with the background size. For a 480×320 background
        // at rotation 90: height ratio = 320/320 = 1, width ratio = 240/480 = 0.5.
        val bitmapHeightDivTargetHeight:Float = bitmapHeight * 1f/currentBitmapBG!!.height;
        val bitmapWidthDivTargetWidth:Float = bitmapWidth * 1f/currentBitmapBG!!.width;
        val originWidth = currentBitmapBG!!.width - 1;
        val originHeight = currentBitmapBG!!.height - 1;

        var scaledOriginWidth:Int = originWidth;

        // Dividing both target sides by the larger ratio gives a crop that fits inside the
        // background and has the target's aspect. Continuing the example: 240/1 = 240 by 320/1 =
        // 320, taken from the top-left corner.
        val scale = if (bitmapWidthDivTargetWidth > bitmapHeightDivTargetHeight) {
          scaledOriginWidth = (bitmapWidth.toFloat()/bitmapWidthDivTargetWidth).toInt()
          bitmapHeight.toFloat() / bitmapWidthDivTargetWidth
        } else {
          scaledOriginWidth = (bitmapWidth.toFloat()/bitmapHeightDivTargetHeight).toInt()
          bitmapHeight.toFloat() / bitmapHeightDivTargetHeight
        }
        val scaledBitmapH = scale.toInt()

        // Each rotation, 0, 90, 180 and 270, draws the background turned to match the frame.
        if (frame.rotation == 270) {
          // After a 90° turn, the destination from (0, −320) to (240, 0) lands on device pixels x
          // 0..320 and y 0..240.
          canvs.rotate(90f)
          canvs.drawBitmap(
            currentBitmapBG!!,
            Rect(0, 0, scaledOriginWidth, scaledBitmapH),
            Rect(0, -bitmapHeight, bitmapWidth, 0),
            paint
          )
          // Undoes the turn so that later draws use unrotated coordinates.
          canvs.rotate(-90f)
        } else if (frame.rotation == 90) {
          // After a -90° turn, the region (-width, 0) to (0, height) maps onto the visible bitmap.
          canvs.rotate(-90f)
          canvs.drawBitmap(
            currentBitmapBG!!,
            Rect(0, 0, scaledOriginWidth, scaledBitmapH),
            Rect(-bitmapWidth, 0, 0, bitmapHeight),
            paint
          )
          canvs.rotate(90f)
        } else if (frame.rotation == 180 ) {
          canvs.drawBitmap(
            currentBitmapBG!!,
            Rect(0, 0, scaledOriginWidth, scaledBitmapH),
            Rect(0, 0, bitmapWidth, bitmapHeight),
            paint
          )
        } else if (frame.rotation == 0) {
          // Turns the canvas half a revolution about the target's centre, so this case draws the
          // background upside down compared with the 180 case.
          canvs.rotate(180f, bitmapWidth / 2f, bitmapHeight / 2f)
          canvs.drawBitmap(
            currentBitmapBG!!,
            Rect(0, 0, scaledOriginWidth, scaledBitmapH),
            Rect(0, 0, bitmapWidth, bitmapHeight),
            paint
          )
          canvs.rotate(-180f, bitmapWidth / 2f, bitmapHeight / 2f)
        }
      }
      paint.setAntiAlias(true)
      // Mirrors vertically about y = 120. It affects only the blurred frame and the cutout drawn
      // after it, not the image background already drawn.
      canvs.scale(1f, -1f, 320 / 2f, 240 / 2f)

      // A radius-3 blur of every channel, alpha included, turns the hard edge between opaque white
      // and transparent into an alpha gradient. This feathers the cutout.
      bodyBlur = blurImage(
        maskBitmap,
        3f
      )

      val mBitmap = Bitmap.createBitmap(320,240,Bitmap.Config.ARGB_8888)

      val mCanvas = Canvas(mBitmap)

      // DST_IN keeps the destination (camera) pixels scaled by the source (mask) alpha. White
      // areas keep the person, and transparent areas clear everything else.
      val xFermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

      val paint2 = Paint(Paint.ANTI_ALIAS_FLAG)
      paint2.setXfermode(xFermode)
      // The camera frame must be drawn first, because DST_IN only trims what is already on the
      // canvas.
      mCanvas.drawBitmap(argbBitmap, 0f, 0f, null)
      mCanvas.drawBitmap(bodyBlur!!, 0f, 0f, paint2)
      paint.setXfermode(null)

      // bgBlur is non-null only in blur mode. In image mode the background was drawn earlier.
      if(bgBlur!=null)
        canvs.drawBitmap(bgBlur!!, 0f, 0f, paint)
      canvs.drawBitmap(mBitmap, 0f, 0f, paint)


      val outputFrame = BitmapVideoFrameConversion.bitmap2VideoFrame(
        textureHelper,
        outputBmp,
        320,
        240,
        frame.rotation,
        frame.timestampNs
      )
      return outputFrame
    } catch (ex: Exception) {
      Log.e(TAG, "Frame processing failed", ex)
    } finally {
      // The frame bitmap backs mpImage and the blur input, so it is recycled only after both are
      // finished.
      argbBitmap?.recycle()
    }
    return null
  }

  /**
   * Created on the first process call and reused by every later frame.
   */
  private var imagesegmenter: ImageSegmenter? = null

  private var mainBitmap: Bitmap?=null

  /**
   * Holds the current frame's blurred background in blur mode and is null otherwise. It persists
   * between calls.
   */
  private var bgBlur : Bitmap?=null

  private var bodyBlur : Bitmap? = null

  /**
   * Set only by setImageBackground. It is read on every frame to choose between image and blur
   * compositing.
   */
  private var currentBitmapBG: Bitmap? = null

  /**
   * All assets are decoded during construction. Keys "1" to "13" hold 320×240 copies and keys
   * "1_p" to "13_p" hold 480×320 copies. getBitmapBG also adds URI-loaded images here, keyed by
   * the URI string, at their own size.
   */
  private var bgsResized: HashMap<String, Bitmap> = hashMapOf(
    "1_p" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-1.jpg")), 480, 320, true),
    "2_p" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-2.jpg")), 480, 320, true),
    "3_p" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-3.jpg")), 480, 320, true),
    "4_p" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-4.jpg")), 480, 320, true),
    "5_p" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-5.jpg")), 480, 320, true),
    "6_p" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-6.jpg")), 480, 320, true),
    "7_p" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-7.jpg")), 480, 320, true),
    "8_p" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-8.jpg")), 480, 320, true),
    "9_p" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-9.jpg")), 480, 320, true),
    "10_p" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-10.jpg")), 480, 320, true),
    "11_p" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-11.jpg")), 480, 320, true),
    "12_p" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-12.jpg")), 480, 320, true),
    "13_p" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-13.jpg")), 480, 320, true),

    "1" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-1.jpg")), 320, 240, true),
    "2" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-2.jpg")), 320, 240, true),
    "3" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-3.jpg")), 320, 240, true),
    "4" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-4.jpg")), 320, 240, true),
    "5" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-5.jpg")), 320, 240, true),
    "6" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-6.jpg")), 320, 240, true),
    "7" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-7.jpg")), 320, 240, true),
    "8" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-8.jpg")), 320, 240, true),
    "9" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-9.jpg")), 320, 240, true),
    "10" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-10.jpg")), 320, 240, true),
    "11" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-11.jpg")), 320, 240, true),
    "12" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-12.jpg")), 320, 240, true),
    "13" to Bitmap.createScaledBitmap(BitmapFactory.decodeStream(context.assets.open("background-13.jpg")), 320, 240, true),
  )

  /**
   * Empty means no background. Otherwise it is a number, a key from bgsResized, "blur", or a
   * content URI string.
   */
  private var currentImageBackround: String = ""

  /**
   * Resolves currentImageBackround in three steps. A number is looked up directly. A non-number
   * that is already a key is looked up next. Anything else is loaded from a URI, rotated by its
   * EXIF orientation and cached. Any load failure is logged and gives null.
   */
  private fun getBitmapBG(): Bitmap? {
    println(currentImageBackround)
    if (currentImageBackround.isEmpty()) return null
    var bitmap: Bitmap? = null
    var input:InputStream? = null
    try {
      val a = currentImageBackround.toInt()
      // The range is 1 to the map size. Numeric keys exist only up to 13, so a number such as 14
      // passes this check but finds nothing and returns null.
      if(a > 0 && a < bgsResized.size+1)
        bitmap = bgsResized[currentImageBackround]
    }
    catch (ex2:Exception)
    {
      // Reached when toInt throws, which covers "3_p", "blur" and URI strings.
      try {
        if(bgsResized.containsKey(currentImageBackround))
          bitmap = bgsResized[currentImageBackround]
        else {
          input = context.contentResolver.openInputStream(
            Uri.parse(currentImageBackround)
          )

          var orientation = 0
          if (input != null) {
            try {
              // use closes this first stream after the EXIF read.
              input.use { inputStream ->
                val exif = ExifInterface(inputStream)
                orientation =
                  exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
              }
            } catch (e: IOException) {
              e.printStackTrace()
            }
          }
          var rotationAngle = 0f
          // EXIF orientation 6 means 90°, 3 means 180° and 8 means 270°. Any other value leaves
          // the image unrotated.
          when (orientation) {
            6 -> rotationAngle = 90f
            3 -> rotationAngle = 180f
            8 -> rotationAngle = 270f
          }

          // The first stream was consumed and closed by the EXIF read, so decoding needs a fresh
          // one.
          input = context.contentResolver.openInputStream(Uri.parse(currentImageBackround))
          val b = BitmapFactory.decodeStream(input)
          val matrix = Matrix()
          matrix.preRotate(rotationAngle)
          bitmap = Bitmap.createBitmap(b, 0, 0, b.width, b.height, matrix, true)
          // Caching under the URI means a repeated selection skips decoding through the
          // containsKey branch.
          bgsResized[currentImageBackround] = bitmap!!
        }
      }
      catch (ex:Exception)
      {
        Log.e(TAG,ex.localizedMessage)
      }
      finally {
        // Closes the second stream. The first was already closed by use.
        if(input!=null) input.close()
      }
    }
    return bitmap
  }

  /**
   * Clears and then recomputes the bitmap right away, so the next processed frame sees the new
   * choice.
   */
  fun setImageBackground(indexOrUri: String) {
    Log.e("devlog",indexOrUri)
    currentImageBackround = indexOrUri
    currentBitmapBG = null
    currentBitmapBG = getBitmapBG()
  }

   /**
    * Returns a new ARGB_8888 bitmap of the same size, blurred with the RenderScript intrinsic, and
    * leaves the input unchanged. A new RenderScript context is created and destroyed on every
    * call.
    */
   fun blurImage(imageBitmap: Bitmap, radius:Float): Bitmap? {
    val bitmap = Bitmap.createBitmap(
      imageBitmap.width,
      imageBitmap.height,
      Bitmap.Config.ARGB_8888
    )
    val renderScript = RenderScript.create(context)

    // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
    val allIn = Allocation.createFromBitmap(renderScript, imageBitmap)
    val allOut = Allocation.createFromBitmap(renderScript, bitmap)

    // Create an Intrinsic Blur Script using the Renderscript
    val blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))

    blurScript.setInput(allIn)

    // Set the radius of the blur: 0 < radius <= 25
    blurScript.setRadius(radius)

    // Perform the Renderscript
    blurScript.forEach(allOut)

    // Copy the final bitmap created by the out Allocation to the output bitmap
    allOut.copyTo(bitmap)

    // After finishing everything, we destroy the Renderscript.
    renderScript.destroy()
    allIn.destroy()
    allOut.destroy()
    return bitmap
  }

  companion object {
    /**
     * 128 out of 255 is roughly half opacity.
     */
    const val ALPHA_COLOR = 128

    @Volatile
    private var instance: MediapipeVideoFrameProcessor? = null

    /**
     * Uses double-checked locking on a volatile field, so concurrent first calls build only one
     * instance. The context from the first call is kept, and later contexts are ignored.
     */
    fun getInstance(context: Context): MediapipeVideoFrameProcessor =
      instance ?: synchronized(this) {
        instance ?: MediapipeVideoFrameProcessor(context).also {
          instance = it
        }
      }
  }

}
