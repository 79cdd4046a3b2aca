/*
 * Base for fragments that inflate a data-binding layout and get their view model from the second
 * type argument of their direct superclass. onCreateView builds the binding, view model and view
 * only while no root view is cached, so initView runs once per instance. Later calls return that
 * same root. The view model comes from a ViewModelProvider on this fragment, is passed to register
 * and is bound under getBRId. onFirstVisible fires on the first onResume only.
 */
package com.engine.game.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.Utils
import com.engine.game.base.ext.register
import com.engine.game.base.mvvm.BaseViewModel
import com.engine.game.base.mvvm.IView
import java.lang.reflect.ParameterizedType

abstract class BaseFragment<D : ViewDataBinding, V : BaseViewModel> : Fragment(), IView {

    lateinit var mDataBinding: D

    var mViewModel: V? = null

    private var mIsFirstVisible = false

    private var mRootView: View? = null

    abstract fun getLayoutResId(): Int

    abstract fun initView(rootView: View)

    /**
     * Subclasses override this to name the layout variable that setVariable fills with the view
     * model.
     */
    open fun getBRId(): Int = 0

    open fun onFirstVisible() {}

    override fun dismissLoadingDialog() {}

    override fun showLoadingDialog() {}


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (mRootView == null) {
            mDataBinding = DataBindingUtil.inflate(
                inflater,
                getLayoutResId(),
                container,
                false
            )
            mRootView = mDataBinding.root
            // Lets LiveData-backed binding expressions update with this fragment's lifecycle.
            mDataBinding.lifecycleOwner = this

            mViewModel = createViewModel()
            mViewModel?.let {
                register(it, this)
            }
            mDataBinding.setVariable(getBRId(), mViewModel)
            initView(mRootView!!)
        } else {
            // A View can have only one parent, so the cached root is first removed from its old
            // container; returning it while still attached would make the framework throw
            // IllegalStateException when adding it.
            mRootView?.let {
                val parent = it.parent
                if (null != parent) {
                    (parent as ViewGroup).removeView(mRootView)
                }
            }
        }
        return mRootView
    }

    override fun onResume() {
        super.onResume()
        // The flag is never reset, so onFirstVisible runs once per fragment instance, not on every
        // return to the foreground.
        if (!mIsFirstVisible) {
            mIsFirstVisible = true
            onFirstVisible()
        }
    }

    override fun finishActivity() {
        activity?.finish()
    }

    private fun createViewModel(): V? {
        val viewModelClass = try {
            // Uses the second type argument of the runtime class's direct superclass, such as
            // EmptyViewModel for WebViewFragment. Any other superclass shape gives a null view
            // model; errors while creating the view model are passed on to the caller.
            val superType = javaClass.genericSuperclass
            if (superType is ParameterizedType) {
                val arguments = superType.actualTypeArguments
                arguments[1] as Class<V>
            } else {
                null
            }
        } catch (ignored: Throwable) {
            null
        } ?: return null
        // AndroidViewModelFactory builds the class with Utils.getApp() as the application when it
        // extends AndroidViewModel, otherwise through its no-argument constructor.
        return ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(
                Utils.getApp()
            )
        ).get(viewModelClass)
    }
}
