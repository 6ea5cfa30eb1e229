/*
 * Turns prebuilt reply blocks into plain calls that take only the Flutter result. Each function
 * builds its block with that result and a null second argument, then calls invoke with two nulls
 * at once, so the function returns whatever the block's invoke returns. connectBluetoothPrinter
 * does the same with an address and the activity, and casts the value to Boolean.
 */
package app.torrerix.bridge

import com.torrerix.torrerix.MainActivity
import io.flutter.plugin.common.MethodChannel

// Each reply runs one compiled reply block: the Ok forms answer 0 and the Error forms answer -1.
internal fun ReplyEndWorkOk(result: MethodChannel.Result) = ZeroReplyOne(result, null).invoke(null, null)
/**
 * Each Ok and Error pair is matched by the numeral in its block names: EndWork uses One, FeedLines
 * Two, PrintEpson Three and PrintPicture Four.
 */
internal fun ReplyEndWorkError(result: MethodChannel.Result) = MinusOneReplyOne(result, null).invoke(null, null)
internal fun ReplyFeedLinesOk(result: MethodChannel.Result) = ZeroReplyTwo(result, null).invoke(null, null)
internal fun ReplyFeedLinesError(result: MethodChannel.Result) = MinusOneReplyTwo(result, null).invoke(null, null)
internal fun ReplyPrintEpsonOk(result: MethodChannel.Result) = ZeroReplyThree(result, null).invoke(null, null)
internal fun ReplyPrintEpsonError(result: MethodChannel.Result) = MinusOneReplyThree(result, null).invoke(null, null)
internal fun ReplyPrintPictureOk(result: MethodChannel.Result) = ZeroReplyFour(result, null).invoke(null, null)
internal fun ReplyPrintPictureError(result: MethodChannel.Result) = MinusOneReplyFour(result, null).invoke(null, null)
/**
 * StartWork is the one pair built on the Check variants of the success blocks rather than on
 * numbered reply blocks.
 */
internal fun ReplyStartWorkOk(result: MethodChannel.Result) = SuccessZeroCheckCoroutine(result, null).invoke(null, null)
internal fun ReplyStartWorkError(result: MethodChannel.Result) = SuccessMinusOneCheckCoroutine(result, null).invoke(null, null)
/**
 * These lower-case forms follow the same construct-then-invoke pattern over the plain and retry
 * success blocks.
 */
internal fun successZeroCoroutine(result: MethodChannel.Result) = SuccessZeroCoroutine(result, null).invoke(null, null)
internal fun successMinusOneCoroutine(result: MethodChannel.Result) = SuccessMinusOneCoroutine(result, null).invoke(null, null)
internal fun successZeroRetryCoroutine(result: MethodChannel.Result) = SuccessZeroRetryCoroutine(result, null).invoke(null, null)
internal fun successMinusOneRetryCoroutine(result: MethodChannel.Result) = SuccessMinusOneRetryCoroutine(result, null).invoke(null, null)

/** Connects the Bluetooth printer at [address]: the body BluetoothConnectTask holds. */
internal fun connectBluetoothPrinter(address: String, activity: MainActivity) =
    BluetoothConnectTask(address, activity, null).invoke(null, null) as Boolean
