/*
 * Loads storage totals and the list of stored games, then turns them into used and remaining text
 * and a progress fraction. init calls query, which reads sizes and the list on the IO dispatcher,
 * then computes the display values and posts the list on the main thread. fsTotalSize and
 * usageSize are shared state. The adapter calls updateStorageSize after each successful delete,
 * which lowers usageSize and recomputes the display values without querying again.
 */
package com.engine.game.car.mine.setting.mvvm

import android.app.Application

import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.ConvertUtils
import com.engine.game.base.mvvm.BaseViewModel
import com.rennerel.base.NGameStorageManager
import com.rennerel.base.bean.GameStorageBean

import java.math.BigDecimal
import java.math.RoundingMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StorageManagerVM(application: Application) : BaseViewModel(application) {

    val usageSizeText = ObservableField<String>()
    val remainSizeText = ObservableField<String>()
    val progressPercent = ObservableFloat()

    private var fsTotalSize = 0L
    private var usageSize = 0L

    var mListLiveData: MutableLiveData<List<GameStorageBean>> = MutableLiveData()

    override fun init() {
        query()
    }

    private fun calcStorageSize() {
        //剩余空间大小
        val remainSize = (fsTotalSize - usageSize).coerceAtLeast(0L)
        usageSizeText.set("已使用" + ConvertUtils.byte2FitMemorySize(usageSize, 2))
        remainSizeText.set("剩余" + ConvertUtils.byte2FitMemorySize(remainSize, 2))
        // Worked example: total 1000 and used 333 gives 0.333, rounded HALF_UP to 2 places as
        // 0.33. A total of 0 shows a full bar. Usage above the total, such as 1.20, is capped at
        // 1.
        val percent = if (fsTotalSize == 0L) {
            BigDecimal(1)
        } else {
            BigDecimal(usageSize).divide(BigDecimal(fsTotalSize), 2, RoundingMode.HALF_UP)
        }.toFloat()
        progressPercent.set(percent.coerceAtMost(1f))
    }

    fun updateStorageSize(remove: GameStorageBean) {
        // Clamped at zero. For example, usage 100 minus a 150-byte file gives 0, not -100.
        usageSize = (usageSize - remove.fileLength).coerceAtLeast(0L)
        calcStorageSize()
    }

    private fun query() {
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) {
                fsTotalSize = NGameStorageManager.getTotalSize()
                usageSize = NGameStorageManager.getUsageSize()
                NGameStorageManager.queryList()
            }
            // Runs after withContext returns, so it reads the sizes written on the IO thread. It
            // runs on viewModelScope's main dispatcher, which allows setting the LiveData value
            // directly.
            calcStorageSize()
            mListLiveData.value = list
        }
    }
}
