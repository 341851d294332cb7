/*
 * Runs a prize-wheel screen for one marketing activity: the presenter loads the activity,
 * authorisation and the winners log, and the callbacks fill the wheel, the prize strip, the
 * countdown of draws and a scrolling winners marquee. A draw goes from onRotateGo to
 * presenter.postTurntableDraw, then turntableDrawSuccess stores the result and spins the wheel to
 * that prize's slot. When the spin ends, confetti plays and a dialog shows two seconds later.
 * Closing that dialog, or a failed draw, clears isTurntableTouch so the next draw can start. A
 * main-looper Handler checks every 60 s whether a logged-in user has touched the screen, and signs
 * them out if not.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.tallafen.banji.R
import com.tallafen.banji.adapter.PrizeShowAdapter
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.MarketingActivityBean
import com.tallafen.banji.bean.MarketingPrizeList
import com.tallafen.banji.bean.MarketingUserInfo
import com.tallafen.banji.bean.MarketingUserInfoListBean
import com.tallafen.banji.bean.TurntableDrawBean
import com.tallafen.banji.bean.TurntableDrawData
import com.tallafen.banji.contract.MarketingTurntableContract
import com.tallafen.banji.presenter.MarketingTurntablePresenter
import com.tallafen.banji.utils.DisplayUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.TimeUtils
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.MarketingHelpDialog
import com.tallafen.banji.widget.PrizeErrorDialog
import com.tallafen.banji.widget.PrizeSuccessDialog
import com.tallafen.banji.widget.RotatePan
import com.tallafen.banji.widget.VerticalScrollTextView

import me.jessyan.autosize.internal.CustomAdapt

import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.ParticleSystem
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

class MarketingTurntableActivity :
    BaseActivity<MarketingTurntableContract.MarketingTurntablePresenter>(),
    MarketingTurntableContract.MarketingTurntableView<MarketingTurntableContract.MarketingTurntablePresenter>,
    CustomAdapt {


    companion object {
        /**
         * Message code for the idle check; HANDLER_TIME_KEY below is its delay, 60 * 1000 = 60000
         * ms.
         */
        private const val HANDLER_WHAT_KEY = 0//状态检测用户操作
        private const val HANDLER_TIME_KEY = 60 * 1000L//状态检测用户操作
        fun intentActivity(context: Context, activityId: Long) {
            val intent = Intent(context, MarketingTurntableActivity::class.java)
            // The extra key must match the one initData reads; if the extra is missing, the id
            // becomes 0.
            intent.putExtra("MARKETING_ACTIVITY_ID_KEY", activityId)
            context.startActivity(intent)
        }
    }

    /**
     * Built once, in initKonfettiAnim after the window gains focus, and used when a spin ends, so
     * the spin-end listener needs focus to have come first.
     */
    private lateinit var particleSystem: ParticleSystem

    private var activityId: Long = 0

    private val prizeShowAdapter: PrizeShowAdapter by lazy { PrizeShowAdapter(this) }//奖品展示
    private val prizeSuccessDialog: PrizeSuccessDialog by lazy { PrizeSuccessDialog(this) }//中奖提示 根据不同的状态提示
    private val prizeErrorDialog: PrizeErrorDialog by lazy { PrizeErrorDialog(this) }//谢谢参与
    private val marketingHelpDialog: MarketingHelpDialog by lazy { MarketingHelpDialog(this) }//活动说明

    /**
     * Marquee pages built by formatTextMarquee; the list is a field, so every call appends to the
     * same list.
     */
    private val textMarquee: MutableList<String> = mutableListOf<String>()

    /**
     * True while a draw is in progress: onRotateGo sets it and ignores clicks, and the
     * placeholder's touch listener returns it to swallow touches.
     */
    private var isTurntableTouch: Boolean = false//判断是否可以操作转盘
    private var remainingTurntableDrawNum = 999//剩余抽奖次数
    /**
     * Set only by turntableDrawSuccess; the spin and the dialogs read it, so they need a draw
     * result first.
     */
    private lateinit var turntableDrawData: TurntableDrawData

    private val turntableView: RotatePan by lazy { findViewById<RotatePan>(R.id.marketing_rotate_pan) }
    /**
     * Filled by buildTurntableView so a drawn prize_id can be turned into a wheel slot.
     */
    private val prizeIndexSet = mutableMapOf<Long, Int>()//奖品id和转盘位置
    private val userPhone: String by lazy {
        SharePreferencesUtil.getString(
            this, "USER_PHONE"
        )
    }

    private var isUserLogin = false//用户是否登录
    private var isUserTouch = false//用户是否操作
    /**
     * Idle check: if logged in and touched since the last check, it re-arms the 60 s timer and
     * clears the flag; if logged in and untouched, it signs out; if not logged in, it only clears
     * the flag and does not re-arm.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        if (isUserLogin) {
            when (msg.what) {
                HANDLER_WHAT_KEY -> {
                    if (isUserTouch) {
                        //有操作的情况 60s 重新检测
                        startCheckUserTouchHandler()
                        isUserTouch = false
                    } else {
                        //没有操作 自动退出登录状态
                        signOut()
                    }
                }
            }
        } else {
            //未登录不要修改状态
            isUserTouch = false
        }

        // Returning true marks the message as handled.
        true
    })


    override fun initView() {
        // The text size is given in px and converted to sp, and the text is white.
        findViewById<VerticalScrollTextView>(R.id.tv_turntable_vs).setTextStyle(
            DisplayUtils.px2sp(this, 20F), 0, ContextCompat.getColor(this, R.color.cl_FFFFFF)
        )
        findViewById<VerticalScrollTextView>(R.id.tv_turntable_vs).setMaxLines(1)//多行设置
        findViewById<VerticalScrollTextView>(R.id.tv_turntable_vs).setAnimTime(300)//滚动动画时长
        findViewById<VerticalScrollTextView>(R.id.tv_turntable_vs).setTextStillTime(5 * 1000L)//每一页滚动之前的等待时间

        findViewById<RecyclerView>(R.id.rv_turntable_prize_list).apply {
            layoutManager = LinearLayoutManager(this@MarketingTurntableActivity, RecyclerView.HORIZONTAL, false)
            adapter = prizeShowAdapter
        }
        // Only the help dialog's title is set here; its description comes later from
        // turntableActivitySuccess.
        marketingHelpDialog.helpString = "活动说明"

    }

    override fun initData() {
        // The presenter must exist before the three requests below use it.
        presenter = MarketingTurntablePresenter(this)

        // The id is handed to the presenter before any request is made, so each request is for
        // this activity.
        activityId = intent.getLongExtra("MARKETING_ACTIVITY_ID_KEY", 0)
        presenter.setActivityId(activityId)
        presenter.getTurntableActivity()//转盘活动接口
        presenter.postInviteCode()//活动授权
        presenter.getTurntableLog()//记录
        //设置电话号码
        findViewById<TextView>(R.id.tv_turntable_user_phone).text = userPhone.replaceRange(3, 7, "****")
    }

    override fun initListener() {
        super.initListener()

        // Both result dialogs call back into turntableDrawSuccess, so closing either one unlocks
        // the wheel.
        prizeSuccessDialog.prizeSuccessClick {
            //奖品弹窗
            //回调可完成事件
            turntableDrawSuccess()
        }
        prizeErrorDialog.prizeErrorClick {
            //谢谢参与弹窗
            //回调可完成事件
            turntableDrawSuccess()
        }
        //监听转盘操作
        findViewById<View>(R.id.view_turntable_placeholder).setOnTouchListener { v, event -> isTurntableTouch }
        turntableView.setOnRotatePanAnimEndListener {
            //延迟 显示礼物弹窗
            particleSystem.streamFor(100, 2000L)
            Handler().postDelayed({
                // Skips the dialog if the activity is closing during the 2 s wait, since this
                // Handler is not cleared in onDestroy.
                if (isFinishing) return@postDelayed
                // prize_type 1–3 opens the prize dialog and 4 the consolation dialog; any other
                // type shows neither, so no callback unlocks the wheel.
                when (turntableDrawData.prize_type) {
                    1, 2, 3 -> prizeSuccessDialog.prizeShow(getPrizeBean())
                    4 -> prizeErrorDialog.show("很遗憾,大奖擦身而过!")
                }
            }, 2000)
        }
        // Touching mSoundPool here creates it lazily and starts loading the spin sound.
        mSoundPool.load(this, R.raw.pan_music, 1)
        mSoundPool.setOnLoadCompleteListener { soundPool, sampleId, status ->

        }
    }

    /*********************************************周期 和生命周期***************************************************************/
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // The confetti system is built here because the KonfettiView's width, used for its emitter
        // position, is only known after layout.
        initKonfettiAnim()
    }

    /******************************************************用户信息检测**************************************************************/

    private fun startCheckUserTouchHandler() {
        // Clears any pending check first, so only one 60 s timer is pending at a time.
        mHandler.removeCallbacksAndMessages(null)
        //发送延迟检测消息
        mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_KEY, HANDLER_TIME_KEY)
    }

    /**********************************奖励弹窗展示******************************************************/

    private fun getPrizeBean(): PrizeSuccessDialog.PrizeBean {
        // Builds the dialog data from the last draw: type 1 gets the phone, tvNumber 2, the name
        // and an image; type 2 the phone, 1 and the name; type 3 only 0 and the name; anything
        // else only -1.
        return when (turntableDrawData.prize_type) {
            1 -> {
                PrizeSuccessDialog.PrizeBean(
                    phone = userPhone,
                    tvNumber = 2,
                    tvName = turntableDrawData.prize_name,
                    imageUrl = "https://cdn.example/wx_xcx/system/xcx_258.jpg"
                )

            }

            2 -> {
                PrizeSuccessDialog.PrizeBean(
                    userPhone,
                    1,
                    turntableDrawData.prize_name
                )
            }

            3 -> {
                PrizeSuccessDialog.PrizeBean(
                    tvNumber = 0,
                    tvName = turntableDrawData.prize_name
                )
            }

            else -> {
                PrizeSuccessDialog.PrizeBean(
                    tvNumber = -1
                )

            }
        }
    }


    /*************************************************动画转盘实现**********************************************************/

    private fun turntableDrawSuccess() {
        //可以进行操作转盘了
        setTurntableControllable()
    }


    override fun turntableDrawError() {
        //可以进行操作转盘了
        setTurntableControllable()
    }

    private val mSoundPool: SoundPool by lazy {
        // From API 21 the builder allows up to 10 streams on the music stream; older versions use
        // the deprecated constructor with one stream.
        if (Build.VERSION.SDK_INT >= 21) {
            val attributes = AudioAttributes.Builder()
            attributes.setLegacyStreamType(AudioManager.STREAM_MUSIC)
            SoundPool.Builder().setMaxStreams(10).setAudioAttributes(attributes.build()).build()
        } else {
            SoundPool(1, AudioManager.STREAM_MUSIC, 0)
        }

    }

    private fun startTurntableAnim() {
        val prize_id = turntableDrawData.prize_id
        // A prize_id that buildTurntableView never mapped falls back to slot 7, the last slot of
        // an 8-slot wheel.
        val index = prizeIndexSet[prize_id] ?: 7
        turntableView.startRotate(index)
        // Plays sample id 1 at full volume on both channels, with no loop and normal rate.
        mSoundPool.play(1, 1f, 1f, 0, 0, 1f)
    }

    private fun setTurntableUncontrollable() {
        isTurntableTouch = true
    }

    private fun setTurntableControllable() {
        isTurntableTouch = false
    }

    @OnClick(R.id.tv_turntable_go)//转盘抽奖
    fun onRotateGo() {
        // Only a count of exactly 0 is refused here; the activity-ended value -1 is not checked at
        // this point.
        if (remainingTurntableDrawNum == 0) {
            ToastUtils.showCenter(this, "剩余抽奖次数不足")
            return
        }
        if (isTurntableTouch) {
            //不能点击
            return
        }
        //不可以进行操作转盘了
        setTurntableUncontrollable()
        presenter.postTurntableDraw()
    }


    /************************************************用户登录退出逻辑处理****************************************************/


    private fun signOut() {
        // Resets the login flag, so the idle Handler stops re-arming, and hides the draw controls
        // the same way an ended activity does.
        isUserLogin = false
        findViewById<TextView>(R.id.tv_turntable_user_phone).text = "请登录"
        ToastUtils.showCenter(this, "退出成功")

        findViewById<Group>(R.id.group_marketing_turntable).visibility = View.GONE
    }


    /***********************************************事件接口实现********************************************************/

    @OnClick(R.id.tv_activity_details)
    fun activityHelpClick() {
        //活动说明
        marketingHelpDialog.show()
    }

    @OnClick(R.id.icon_back)
    fun onBack() {
        //返回
        onBackPressed()
    }


    @OnClick(R.id.layout_activity_details)
    fun myPrizeClick() {
        //我的奖品
        MyPrizeActivity.intentActivity(this, activityId, "turntable")
    }

    /*******************************************************view赋值*****************************************************************/


    private fun setRemainingEggDrawNum(num: Int) {
        remainingTurntableDrawNum = num
        // -1 means the activity has ended: the draw group is hidden and the count text is left
        // unchanged; any other value shows the group and the number.
        if (num == -1) {
            //活动结束
            if (findViewById<Group>(R.id.group_marketing_turntable).visibility == View.VISIBLE) {
                findViewById<Group>(R.id.group_marketing_turntable).visibility = View.GONE
            }
        } else {
            if (findViewById<Group>(R.id.group_marketing_turntable).visibility == View.GONE) {
                findViewById<Group>(R.id.group_marketing_turntable).visibility = View.VISIBLE
            }

            findViewById<TextView>(R.id.tv_remaining_turntable_num).text = remainingTurntableDrawNum.toString()
        }

    }



    /**********************************************接口回调************************************************************/

    override fun turntableActivitySuccess(marketingActivityBean: MarketingActivityBean) {
        val turntableData = marketingActivityBean.data
        setRemainingEggDrawNum(turntableData.remain_num)

        val buildTurntableView = buildTurntableView(turntableData.prize_list)
        prizeShowAdapter.update(buildTurntableView, true)

        // start_time and end_time are multiplied by 1000, which turns seconds into the
        // milliseconds the formatter takes.
        findViewById<TextView>(R.id.tv_turntable_time).text = "活动时间：" + TimeUtils.milliseconds2String(
            turntableData.start_time * 1000, TimeUtils.CHINESE_MDHM
        ) + "-" + TimeUtils.milliseconds2String(
            turntableData.end_time * 1000, TimeUtils.CHINESE_MDHM
        )
        // Each "#" in the description becomes a line break in the help dialog.
        marketingHelpDialog.description = turntableData.description.replace("#","\n")

    }

    private fun buildTurntableView(prizeList: List<MarketingPrizeList>): MutableList<MarketingPrizeList> {

        val prizeListFor = mutableListOf<MarketingPrizeList>()
        val prizeListBitmap = mutableListOf<Bitmap>()
        val prizeListTitle = mutableListOf<String>()

        // Each prize's list position becomes its wheel slot, and titles are added in the same
        // order so they line up with the bitmaps.
        prizeList.forEachIndexed { index, marketingPrizeList ->
            prizeListTitle.add(marketingPrizeList.prize_name)
            prizeIndexSet[marketingPrizeList.prize_id] = index
            when (marketingPrizeList.prize_type) {

                1 -> {
                    val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.image_gift_hongbao)
                    prizeListBitmap.add(bitmap)
                    prizeListFor.add(marketingPrizeList)
                }


                2 -> {
                    val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.image_gift_quan)
                    prizeListBitmap.add(bitmap)
                    prizeListFor.add(marketingPrizeList)

                }

                3 -> {
                    val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.image_gift_dajiang)
                    prizeListBitmap.add(bitmap)
                    prizeListFor.add(marketingPrizeList)

                }

                // The consolation type gets a wheel image but is left out of the returned list, so
                // the prize strip shows only real prizes.
                4 -> {
                    val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.image_pan_gift_lost)
                    prizeListBitmap.add(bitmap)
                }
            }
        }

        // The wheel's images and titles are set only when there are exactly 8 prizes; otherwise
        // the slot map is still filled but the wheel is not updated.
        if (prizeList.size == 8) {
            turntableView.setStrAndImages(prizeListBitmap, prizeListTitle)
        }

        return prizeListFor

    }

    override fun turntableDrawSuccess(turntableDrawBean: TurntableDrawBean) {
        turntableDrawData = turntableDrawBean.data//中奖数据

        // The server's remain_num in the next call then replaces this local count.
        remainingTurntableDrawNum -= 1//自减
        setRemainingEggDrawNum(turntableDrawData.remain_num)

        // Spins to the slot that prizeIndexSet gives for the drawn prize; the end listener from
        // initListener takes over from there.
        startTurntableAnim()

    }


    override fun turntableLogSuccess(marketingUserInfoListBean: MarketingUserInfoListBean) {

        val turntableDrawBean = marketingUserInfoListBean.data
        // With an empty log the marquee stays in its layout-defined visibility and gets no text.
        if (turntableDrawBean.prize_list.isNotEmpty()) {
            findViewById<VerticalScrollTextView>(R.id.tv_turntable_vs).visibility = View.VISIBLE
            findViewById<VerticalScrollTextView>(R.id.tv_turntable_vs).setTextList(formatTextMarquee(turntableDrawBean.prize_list))

        }
    }

    private fun formatTextMarquee(userInfoList: List<MarketingUserInfo>): List<String> {

        val buffer = StringBuffer()


        // Groups entries four per marquee page, each followed by six spaces; for example 10
        // entries give pages of 4, 4 and 2, and the last page is added when pos equals the list
        // size.
        userInfoList.forEachIndexed { index, marketingUserInfo ->
            val pos = index + 1
            buffer.append(formatUserStr(marketingUserInfo.phone, marketingUserInfo.prize_name))
            buffer.append("      ")
            //每4个拼接成一组 进行提交
            if (pos % 4 == 0) {
                textMarquee.add(buffer.toString())
                buffer.delete(0, buffer.length)
            }
            //最后一组不足4个也提交
            if (pos == userInfoList.size && pos % 4 != 0) {
                textMarquee.add(buffer.toString())
                buffer.delete(0, buffer.length)

            }
        }
        return textMarquee
    }


    private fun formatUserStr(phone: String, prize: String): String {
        // A blank phone or prize gives an empty string, but the six-space separator is still
        // appended for that entry.
        if (phone.isBlank()) {
            return ""
        }
        if (prize.isBlank()) {
            return ""
        }
        // Prizes longer than 6 characters keep their first 5 plus "...", for example "ABCDEFGH"
        // becomes "ABCDE..."; the phone is masked as in initData and needs at least 7 characters.
        val str = if (prize.length > 6) prize.replaceRange(5, prize.length, "...") else prize
        return "用户 ${phone.replaceRange(3, 7, "****")}  获得 ${str}"
    }


    /********************************************特效动画*****************************************************************************/


    private fun initKonfettiAnim() {
        // Window focus can change many times, so the system is built only the first time.
        if (!::particleSystem.isInitialized) {
            val Konfetti = findViewById<KonfettiView>(R.id.view_turntable_konfetti)
            particleSystem = Konfetti.build().addColors(
                    ContextCompat.getColor(this, R.color.cl_F2A2C0),
                    ContextCompat.getColor(this, R.color.cl_F9DC28),
                    ContextCompat.getColor(this, R.color.cl_C84176),
                    ContextCompat.getColor(this, R.color.cl_F39833),
                    ContextCompat.getColor(this, R.color.cl_3B4B9E),
                    ContextCompat.getColor(this, R.color.cl_AC788A)
                ).setDirection(0.0, 180.0).setSpeed(1f, 5f).setFadeOutEnabled(true).setTimeToLive(1000L)
                .addShapes(
                    Shape.RECT,
                    Shape.CIRCLE
                ).addSizes(Size(10, 5f))
                .setPosition(0f, Konfetti.width.toFloat(), -50f, (-50).toFloat())
        }
    }


    /**********************************************屏幕触摸事件**********************************************************************/
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        //记录触摸操作
        if (isUserLogin) {
            // Any touch anywhere in the window counts as activity for the idle check, before the
            // views handle the touch.
            if (!isUserTouch) {
                isUserTouch = true
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /********************************************************周期函数*********************************************************************/

    override fun onResume() {
        super.onResume()
        findViewById<VerticalScrollTextView>(R.id.tv_turntable_vs).startAutoScroll()

        // Each resume starts a fresh 60 s window.
        startCheckUserTouchHandler()
    }

    override fun onPause() {
        super.onPause()
        findViewById<VerticalScrollTextView>(R.id.tv_turntable_vs).stopAutoScroll()

        // Drops the pending idle check so no sign-out can happen while the screen is not in front.
        mHandler.removeCallbacksAndMessages(null)

    }

    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        // Releases the native sound resources; this is the pool's last use.
        mSoundPool.release()
        super.onDestroy()

    }

    /**
     * The two overrides below tell the screen-adaptation library to scale from a 750-unit design
     * width.
     */
    override fun getLayoutId(): Int = R.layout.activity_marketing_turntable

    override fun getSizeInDp(): Float {
        return 750F
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }


}
