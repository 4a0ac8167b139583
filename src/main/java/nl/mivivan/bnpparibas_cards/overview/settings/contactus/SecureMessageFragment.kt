/*
 * Lets the user pick a subject, type a message and send it through ContactUsClient, after first
 * loading personal details to show the email address. Both requests pass this fragment as callback
 * plus an identifier string, and onResponse and onError branch on that string to update the
 * screen. The spinner listener writes selectedSubject, and buildMessageRequest reads it with the
 * message text when the send button is pressed. While a message is being sent the form is
 * disabled; it is re-enabled only on error, while success swaps the send button for a success
 * button.
 */
package nl.mivivan.bnpparibas_cards.overview.settings.contactus

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Toast
import android.os.Bundle
import kotlin.jvm.JvmStatic
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.FragmentSecureMessagingBinding
import nl.mivivan.bnpparibas_cards.faq.FaqOverviewFragment
import nl.mivivan.bnpparibas_cards.login.LoginApiClient
import nl.mivivan.bnpparibas_cards.overview.settings.contactus.models.MessageRequest
import nl.mivivan.bnpparibas_cards.overview.settings.personaldetails.AccountPersonalDetailResponse
import nl.mivivan.bnpparibas_cards.util.InputUtils
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import retrofit2.Call
import retrofit2.Response

class SecureMessageFragment : BaseFragment() {

    private val bindingHolder = ViewBindingHolder<FragmentSecureMessagingBinding>()
    val binding: FragmentSecureMessagingBinding? get() = bindingHolder.binding
    private val contactUsClient = ContactUsClient.getInstance()

    var faqEnabled = true
    /**
     * Stays empty until a real subject is chosen; buildMessageRequest refuses to build a request
     * while it is empty.
     */
    var selectedSubject = ""

    /**
     * Returns null after showing a toast when validation fails; the subject is checked first, so
     * only one toast appears even when both fields are empty.
     */
    private fun buildMessageRequest(): MessageRequest? {
        // error subject
        if (selectedSubject.isEmpty()) {
            Toast.makeText(requireContext(), getString(R.string.secure_message_subject_empty), Toast.LENGTH_SHORT).show()
            return null
        }

        // check message empty
        if (binding?.editTextMessage?.text?.isEmpty() == true) {
            Toast.makeText(requireContext(), getString(R.string.secureMessageEmpty), Toast.LENGTH_SHORT).show()
            return null
        }
        val messageText = binding?.editTextMessage?.text?.toString() ?: ""

        return MessageRequest(selectedSubject, messageText)
    }

    private fun setupSubjectSpinner() {
        // Create the spinner
        val subjects = resources.getStringArray(R.array.secure_message_spinner_subjects)
        // The prompt is appended last so it sits at index subjects.size, which
        // SubjectSpinnerAdapter leaves out of its count so the dropdown lists only real subjects.
        val listOfSubjects = subjects.toMutableList().also {
            it.add(getString(R.string.contact_select_subject))
        }
        val spinnerAdapter = SubjectSpinnerAdapter(requireContext(), R.layout.layout_spinner_secure_message_item, R.id.textViewSpinnerItem, listOfSubjects)
        binding?.spinnerSubject?.adapter = spinnerAdapter
        // The adapter's count is the list size minus one, which is the prompt's index; for
        // example, three subjects give count 3 and select the prompt at index 3.
        binding?.spinnerSubject?.setSelection(spinnerAdapter.count)
        // The listener gets the array without the prompt, so its size marks where the real
        // subjects end.
        binding?.spinnerSubject?.onItemSelectedListener = SubjectSelectedListener(subjects, this)
    }

    private fun showMessageSent() {
        binding?.buttonSentSuccess?.visibility = View.VISIBLE
        binding?.buttonSend?.visibility = View.GONE
        // Clears the loading state on the now hidden send button, which keeps the form disabled
        // after a successful send.
        LoaderUtils.setButtonLoading(requireContext(), binding?.buttonSend, false)
    }

    private fun showMessageError() {
        Toast.makeText(requireContext(), getString(R.string.secureMessageUnsuccessful), Toast.LENGTH_SHORT).show()
        LoaderUtils.setButtonLoading(requireContext(), binding?.buttonSend, false)

        // Re-enabling the inputs lets the user retry, since the send button stays visible on
        // error.
        setFormEnabled(true)
    }

    override fun loadFaqFragment() {
        InputUtils.hideKeyboard(requireActivity())

        val faqFragment = FaqOverviewFragment.create().also {
            // The FAQ screen's showOverview follows this fragment's faqEnabled flag.
            it.showOverview = faqEnabled
        }

        listener?.openFragment(
            fragment = faqFragment,
            stateId = "FRAGMENT_FAQ",
            backStack = true
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSecureMessagingBinding.inflate(layoutInflater)
        // The block runs with the binding as receiver, so root, layoutContent and loaderImage are
        // fields of the inflated binding.
        return initBinding(binding, this) {
            title = getString(R.string.secure_message_title)
            titleCloseEnabled = true
            screenName = getString(R.string.secure_message_view)

            ToolbarHelper.findToolbarAndSetTitle(
                v = root,
                id = R.id.toolbarTitle,
                newTitle = title
            )

            ToolbarHelper.configureFaqButton(
                v = root,
                id = R.id.toolbarTitle,
                visible = true
            ) {
                loadFaqFragment()
            }

            ToolbarHelper.setToolbarVisibility(root, R.id.toolbarTitle, faqEnabled)

            // Loader init
            layoutContent.visibility = View.GONE
            // The content stays hidden behind the loader until the personal-details request
            // answers in onResponse or onError.
            LoaderUtils.toggleBackgroundAnimation(loaderImage, true)

            val loginApiClient = LoginApiClient.create()
            // This identifier routes the response to the personal-details branch in onError and
            // onResponse.
            loginApiClient.getPersonalDetails(this@SecureMessageFragment, "ACCOUNT_PERSONAL_DETAILS_IDENTIFIER")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // IME_ACTION_DONE together with the raw input type TYPE_CLASS_TEXT gives the keyboard a
        // Done action instead of a newline.
        binding?.editTextMessage?.imeOptions = EditorInfo.IME_ACTION_DONE
        binding?.editTextMessage?.setRawInputType(InputType.TYPE_CLASS_TEXT)
        // Shared between the watcher callbacks to carry the cursor position from onTextChanged to
        // afterTextChanged.
        var previousSelection = 0
        // prevent special characters
        binding?.editTextMessage?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Records where the cursor ends after the user's edit, before any filtering.
                previousSelection = binding!!.editTextMessage.selectionEnd
            }

            override fun afterTextChanged(s: Editable?) {
                val beforeLength = s?.length ?: 0

                // Runs the whole text through the filter; a result shorter than the input means
                // characters were removed.
                val filteredText = InputUtils.encodableFilter.filter(s, 0, s?.length ?: 0, null, 0, s?.length ?: 0)

                if (beforeLength != filteredText.length) {
                    // Notify the user about the removal of special characters.
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.no_special_characters_allowed_notification),
                        Toast.LENGTH_SHORT
                    ).show()

                    // Compute new cursor position preserving relative offset.
                    val lengthDiff = filteredText.length - beforeLength
                    // Example: the cursor is at 10 and one character is removed from 12, so
                    // lengthDiff is -1 and the cursor moves to 9; max keeps it from going below 0.
                    val newPosition = kotlin.math.max(previousSelection + lengthDiff, 0)

                    // The watcher is detached around setText so that replacing the text does not
                    // call afterTextChanged again.
                    binding!!.editTextMessage.removeTextChangedListener(this)
                    binding!!.editTextMessage.setText(filteredText)
                    binding!!.editTextMessage.addTextChangedListener(this)
                    binding!!.editTextMessage.setSelection(newPosition)
                }
            }

        })
        binding?.editTextMessage?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding?.scrollActivator?.visibility = View.VISIBLE
                // Scrolls scrollActivator to its bottom so the message field stays in view while
                // typing.
                binding?.scrollActivator?.let { it.scrollTo(0, it.height) }
            }
        }

        setupSubjectSpinner()

        binding?.buttonSend?.setOnClickListener {
            // A null request means validation failed and a toast was already shown, so nothing is
            // sent and the form stays enabled.
            buildMessageRequest()?.let {
                setFormEnabled(false)

                sendMessage(it)
            }
        }
    }

    private fun sendMessage(messageRequest: MessageRequest) {
        // This identifier must match the one checked in onError and onResponse.
        contactUsClient.sendMessage(this, "MESSAGE_IDENTIFIER", messageRequest)
        // The button loader stays on until showMessageSent or showMessageError turns it off.
        LoaderUtils.setButtonLoading(requireContext(), binding?.buttonSend, true)
    }

    override fun <T> onError(call: Call<T>, identifier: String, errorMessage: String?) {
        // Unlike onResponse, the context check runs before super, so the base handler is skipped
        // once the view is gone.
        if (context == null) {
            // view was destroyed, we do nothing anymore on this screen
            return
        }

        super.onError(call, identifier, errorMessage)

        // stop loaders
        LoaderUtils.toggleBackgroundAnimation(binding?.loaderImage, false)

        // The identifier tells which request failed: a send failure restores the form, and a
        // personal-details failure still reveals the content.
        if (identifier == "MESSAGE_IDENTIFIER") {
            showMessageError()
        } else if (identifier == "ACCOUNT_PERSONAL_DETAILS_IDENTIFIER") {
            binding?.layoutContent?.visibility = View.VISIBLE
            // The form is shown even without the email address, so sending stays possible after
            // the details request fails.
            super.showErrorDialogIfNeeded()
        }
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {
        super.onResponse(response, identifier)

        if (context == null) {
            // view was destroyed, we do nothing anymore on this screen
            return
        }

        if (identifier == "MESSAGE_IDENTIFIER") {
            showMessageSent()
        } else if (identifier == "ACCOUNT_PERSONAL_DETAILS_IDENTIFIER") {
            // The body is cast to AccountPersonalDetailResponse to read the email address for the
            // explanatory text.
            val personalDetails = response.body() as AccountPersonalDetailResponse
            binding?.textEmail?.text = String.format(getString(R.string.secure_message_text), personalDetails.emailAddress)

            binding?.layoutContent?.visibility = View.VISIBLE
            LoaderUtils.toggleBackgroundAnimation(binding?.loaderImage, false)
        }
    }

    /**
     * Only the text field and spinner are toggled; the send button's state is left to LoaderUtils.
     */
    private fun setFormEnabled(enabled: Boolean) {
        binding?.editTextMessage?.isEnabled = enabled
        binding?.spinnerSubject?.isEnabled = enabled
    }

    /**
     * Delegates to bindingHolder, which backs the binding property read throughout this class.
     */
    fun initBinding(
        binding: FragmentSecureMessagingBinding,
        fragment: BaseFragment,
        apply: (FragmentSecureMessagingBinding.() -> Unit)?
    ): View = bindingHolder.initBinding(binding, fragment, apply)

    class SubjectSelectedListener(private val subjects: Array<String>,
                                  private val fragment: SecureMessageFragment
    ) : AdapterView.OnItemSelectedListener {
        // Positions from subjects.size upward are the prompt and leave selectedSubject at its
        // previous value.
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // ignore the placeholder entry appended after the subjects
            if (position < subjects.size) {
                // set subject
                val selectedSubject = subjects[position]
                fragment.selectedSubject = selectedSubject
            }
        }

        // Leaves selectedSubject unchanged when the selection is cleared.
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        @JvmStatic
        fun newInstance() = SecureMessageFragment()
    }
}
