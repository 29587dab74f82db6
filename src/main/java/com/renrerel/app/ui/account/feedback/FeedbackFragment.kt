/*
 * Shows a feedback form whose typed text is sent through the view model. The send outcome,
 * reported as a LoginState, opens either a success dialog or an error dialog with cancel and retry
 * buttons. Typing non-empty text clears the view model's error flag, and an empty submission sets
 * it. Screen views and send events are recorded through screenTracker.
 */
package com.renrerel.app.ui.account.feedback

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import base.BaseFragment
import com.muzal.app.R
import app.databinding.BaseChatInputBinding
import app.dialog.showGeneralDialog
import app.ui.feedback.AuthViewModel
import app.ui.feedback.DialogClickListener
import app.ui.feedback.FeedbackClickListener
import app.ui.feedback.FeedbackErrorCancelAction
import app.ui.feedback.FeedbackErrorRetryAction
import app.ui.feedback.FeedbackOkAction
import app.ui.feedback.LoginState
import util.HelperUtils

class FeedbackFragment : BaseFragment<BaseChatInputBinding, AuthViewModel>(
    R.layout.fragment_feedback
) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        screenTracker.setScreen(requireActivity(), "FeedbackFormScreen")

        // Reacts to the result of sending the feedback while the fragment is still attached
        viewModel.valueListeners[this] = { value: LoginState ->
            if (isAdded) {
                // The listener map is keyed by this fragment, so running onViewCreated again
                // replaces the earlier listener rather than adding a second one. isAdded is
                // checked first because requireContext and getString throw once the fragment is
                // detached.
                when (value) {
                    LoginState.Success -> {
                        screenTracker.logEvent("FeedbackFormDialog")
                        requireContext().showGeneralDialog(
                            ContextCompat.getDrawable(requireContext(), R.drawable.illustration_feedback_success),
                            title = getString(R.string.dialog_feedback_success_title),
                            message = getString(R.string.dialog_feedback_success_message),
                            note = getString(R.string.dialog_feedback_success_positive),
                            onPositiveBtnClicked = FeedbackOkAction(this@FeedbackFragment)
                        )
                    }
                    LoginState.Failure -> {
                        screenTracker.logEvent("FeedbackFormErrorDialog")
                        // The failure dialog, unlike the success one, has two buttons. The
                        // negative one runs FeedbackErrorCancelAction and the positive one runs
                        // FeedbackErrorRetryAction, both given this fragment.
                        requireContext().showGeneralDialog(
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_warning),
                            title = getString(R.string.dialog_feedback_error_title),
                            message = getString(R.string.dialog_feedback_error_message),
                            note = getString(R.string.dialog_feedback_error_positive),
                            actionLabel = getString(R.string.dialog_feedback_error_negative),
                            onNegativeBtnClicked = FeedbackErrorCancelAction(this@FeedbackFragment),
                            onPositiveBtnClicked = FeedbackErrorRetryAction(this@FeedbackFragment)
                        )
                    }
                    else -> Unit
                }
            }
        }

        binding.toolbar.setNavigationOnClickListener(DialogClickListener(this, 0))

        binding.messageInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only a non-empty edit clears the flag, so deleting all the text leaves the error
                // as it was. A null or empty Editable returns early.
                if (s == null || s.isEmpty()) return
                viewModel.error = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.sendButton.setOnClickListener(FeedbackClickListener(this, 0))
    }
    /**
     * Sends the field's text when it has at least one character; otherwise it only sets the view
     * model's error flag and sends nothing. The flag is reset before sending so an earlier empty
     * attempt does not linger, and the keyboard is hidden before the request starts.
     */
    fun submitFeedback() {
        val message = binding.messageInput.value
        if (message.isNotEmpty()) {
            screenTracker.logEvent("FeedbackForm_Send")
            viewModel.error = false
            HelperUtils.hideKeyboard(this, view)

            viewModel.sendFeedback(binding.messageInput.value)
        } else {
            viewModel.error = true
        }
    }

    companion object
}
