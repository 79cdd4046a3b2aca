package com.engine.game.base.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.Utils
import com.engine.game.base.channel.SystemBarUtils
import com.engine.game.base.databinding.DialogIKnowBinding
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.ext.register
import com.engine.game.base.mvvm.BaseViewModel
import com.engine.game.base.mvvm.IView
import com.engine.game.base.task.TimerTask
import com.engine.game.base.view.StateViewLayout
import java.lang.reflect.ParameterizedType

/**
 * Base of the app's screens: binds getLayoutResId() with data binding, creates the view model named
 * by the second type argument, and hands it to the layout under getBRId().
 */
abstract class BaseActivity<D : ViewDataBinding, V : BaseViewModel> : AppCompatActivity(), IView {

    lateinit var mDataBinding: D

    var mViewModel: V? = null

    private var stateViewLayout: StateViewLayout? = null

    abstract fun getLayoutResId(): Int

    abstract fun initView()

    open fun getBRId(): Int = 0

    /**
     * Shows or hides the car's status bar and dock as the server configured them.
     */
    open fun initTheme() {
        BarUtils.setStatusBarVisibility(this, SystemBarUtils.showStatusBar())
        BarUtils.setNavBarVisibility(this, SystemBarUtils.showDockBar())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTheme()
        mDataBinding = DataBindingUtil.setContentView(this, getLayoutResId())
        mDataBinding.lifecycleOwner = this
        mViewModel = createViewModel()
        mViewModel?.let { register(it, this) }
        mDataBinding.setVariable(getBRId(), mViewModel)
        initView()
    }

    fun getActivity(): FragmentActivity = this

    @get:JvmName("activity")
    val activity: FragmentActivity get() = this

    /** The screen's own content, under any state view. */
    fun getContentView(): View? = if (::mDataBinding.isInitialized) mDataBinding.root else null

    /**
     * A full-screen state view (loading, error with retry) over the content, added on first use.
     */
    fun getStateViewLayout(): StateViewLayout? {
        if (stateViewLayout == null) {
            val parent = findViewById<FrameLayout>(android.R.id.content) ?: return null
            stateViewLayout = StateViewLayout(this).also {
                it.visibility = View.GONE
                parent.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        return stateViewLayout
    }

    /**
     * Tells the user a payment went through; closes itself after 5 s or on "know".
     */
    fun showIKnowDialog() {
        val binding = DialogIKnowBinding.inflate(layoutInflater)
        val timer = TimerTask()
        val dialog = BaseDialog(this)
        dialog.setContentView(binding.root)
        dialog.setOnDismissListener { timer.stop() }
        binding.know.setOnClickListener { dialog.dismiss() }
        timer.setTimerListener(object : TimerTask.OnTimerListener {
            override fun interval(count: Int) {
                binding.time.text = "${count}s"
            }

            override fun end() {
                dialog.dismiss()
            }
        })
        dialog.show()
        timer.start(5)
    }

    override fun showLoadingDialog() {
        getStateViewLayout()?.apply {
            visibility = View.VISIBLE
            showLoading()
        }
    }

    override fun dismissLoadingDialog() {
        stateViewLayout?.visibility = View.GONE
    }

    override fun finishActivity() {
        finish()
    }

    @Suppress("UNCHECKED_CAST")
    private fun createViewModel(): V? {
        val viewModelClass = try {
            val superType = javaClass.genericSuperclass
            if (superType is ParameterizedType) {
                superType.actualTypeArguments[1] as Class<V>
            } else {
                null
            }
        } catch (ignored: Throwable) {
            null
        } ?: return null
        return ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(Utils.getApp()))
            .get(viewModelClass)
    }
}
