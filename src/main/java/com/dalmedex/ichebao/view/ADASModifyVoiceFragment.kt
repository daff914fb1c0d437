/*
 * Lets the user pick a voice type from two views and a level from seven, keeping each group a
 * single choice through the views' selected flags, which are the only record of the choice. The
 * view model's voiceType and voiceLevel values are shown by setting those flags, and user taps
 * change them. On save, getCurrentVoiceLevel and getCurrentVoiceType read the flags back and pass
 * them to the view model's save. loadingViewStatus then toggles the overlay, and result either
 * leaves the screen or shows a failure message.
 */
package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.viewmodel.ADASModifyVoiceViewModel
import com.ke.adas.VoiceType

class ADASModifyVoiceFragment : BaseViewModelFragment() {
    /**
     * Voice-type views in a fixed order: index 0 is the speech view and index 1 is the alarm view,
     * which is the order getCurrentVoiceType maps by.
     */
    private lateinit var voiceTypeViewList: List<View>
    /**
     * Seven level views, where a view's list index is the level number 0 to 6 sent on save.
     */
    private lateinit var voiceLevelViewList: List<View>

    /**
     * Returns the index of the first selected level view, or 0 when none is selected; for example,
     * with tv_voice_level_3 selected the result is 3.
     */
    private fun getCurrentVoiceLevel(): Int {
        voiceLevelViewList.forEachIndexed { index, view ->
            if (view.isSelected) {
                return index
            }
        }
        return 0
    }

    /**
     * Maps the selected type view to a VoiceType by its position, and falls back to Alarm when
     * nothing is selected.
     */
    private fun getCurrentVoiceType(): VoiceType {
        voiceTypeViewList.forEachIndexed { index, view ->
            if (view.isSelected) {
                if (index == 0) {
                    return VoiceType.Speech
                } else if (index == 1) {
                    return VoiceType.Alarm
                }
            }
        }
        return VoiceType.Alarm
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_adasmodify_voice, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initTitle("声音设置")

        // The lists are built before any observer or click listener is registered, because those
        // callbacks read these lateinit lists and would throw if they were unset.
        voiceTypeViewList = listOf(
            requireView().findViewById<TextView>(R.id.tv_voice_type_speech),
            requireView().findViewById(R.id.tv_voice_type_alarm)
        )
        voiceTypeViewList.forEach {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Clearing every view before selecting the tapped one leaves exactly one type
                    // selected.
                    voiceTypeViewList.forEach {
                        it.isSelected = false
                    }
                    view.isSelected = true
                }
            })
        }

        voiceLevelViewList = listOf(
            requireView().findViewById<TextView>(R.id.tv_voice_level_0),
            requireView().findViewById(R.id.tv_voice_level_1),
            requireView().findViewById(R.id.tv_voice_level_2),
            requireView().findViewById(R.id.tv_voice_level_3),
            requireView().findViewById(R.id.tv_voice_level_4),
            requireView().findViewById(R.id.tv_voice_level_5),
            requireView().findViewById(R.id.tv_voice_level_6)
        )
        voiceLevelViewList.forEach {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    voiceLevelViewList.forEachIndexed { index, textView ->
                        textView.isSelected = false
                    }
                    view.isSelected = true
                }
            })
        }

        val model = ViewModelProviders.of(this)
            .get(ADASModifyVoiceViewModel::class.java)
        // While the flag is true the loading overlay is shown and save is disabled, and both are
        // restored when it turns false.
        model.loadingViewStatus.observe(this, object : Observer<Boolean> {
            override fun onChanged(show: Boolean) {
                if (show) {
                    requireView().findViewById<FrameLayout>(R.id.loading_view).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.save).isEnabled = false
                } else {
                    requireView().findViewById<FrameLayout>(R.id.loading_view).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.save).isEnabled = true
                }
            }
        })
        // Success leaves the screen by popping the back stack, while failure keeps the user here
        // with a message.
        model.result.observe(this, object : Observer<Boolean> {
            override fun onChanged(success: Boolean) {
                if (success) {
                    findNavController().popBackStack()
                } else {
                    showMessage("保存失败")
                }
            }
        })
        model.voiceType.observe(this, object : Observer<VoiceType> {
            override fun onChanged(voiceType: VoiceType?) {
                voiceTypeViewList.forEach {
                    it.isSelected = false
                }
                // Any value other than Alarm, including null, selects the speech view.
                if (voiceType == VoiceType.Alarm) {
                    requireView().findViewById<TextView>(R.id.tv_voice_type_alarm).isSelected = true
                } else {
                    requireView().findViewById<TextView>(R.id.tv_voice_type_speech).isSelected = true
                }
            }
        })
        model.voiceLevel.observe(this, object : Observer<Int> {
            override fun onChanged(level: Int) {
                voiceLevelViewList.forEach {
                    it.isSelected = false
                }
                // Out-of-range levels select the highest level
                voiceLevelViewList[if (level < 0 || level > 6) 6 else level].isSelected = true
            }
        })

        requireView().findViewById<TextView>(R.id.save).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The selection is read from the views' flags at click time, so the values saved
                // are whatever the model last set or the user last tapped.
                model.save(getCurrentVoiceLevel(), getCurrentVoiceType())
            }
        })
    }
}
