/*
 * Shows the user's card statements in a non-scrolling list, with a header that depends on the
 * statement method passed in the arguments, and downloads a chosen statement as a PDF that it then
 * opens in another app. onCreateView binds the views, gets the activity-scoped StatementsViewModel
 * and asks the statements service for all statements. The service reports back through onResponse
 * or onError, and the "ALL_STATEMENTS_ID" and "SINGLE_STATEMENT_ID" identifiers tell the two kinds
 * of call apart. A download starts in requestStatementDownload, asks for storage permissions below
 * Android 11, fetches the file, writes it on a background thread and opens it on the UI thread.
 * The shared view model holds the observed statement list, the statement method and the chosen row
 * index.
 */
package nl.mivivan.bnpparibas_cards.overview.spending.statements

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.jvm.JvmStatic
import nl.mivivan.bnpparibas_cards.creation.R
import nl.mivivan.bnpparibas_cards.databinding.StatementBinding
import nl.mivivan.bnpparibas_cards.overview.blockreclass.BlockReclassFragment
import nl.mivivan.bnpparibas_cards.overview.spending.models.StatementMethod
import nl.mivivan.bnpparibas_cards.overview.spending.statements.models.StatementsResponse
import nl.mivivan.bnpparibas_cards.util.DisabledFunctionality
import nl.mivivan.bnpparibas_cards.util.LoaderUtils
import nl.mivivan.bnpparibas_cards.util.Logger
import nl.mivivan.bnpparibas_cards.util.ToolbarHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import nl.mivivan.bnpparibas_cards.util.viewbinding.ViewBindingHolder
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class StatementFragment : BaseFragment() {

    /**
     * Assigned in the onBound setup inside onCreateView before bindViews runs, so any earlier use
     * throws.
     */
    private lateinit var statementViewModel: StatementsViewModel
    private val bindingHolder = ViewBindingHolder<StatementBinding>()
    /**
     * Nullable, so callers use safe calls and skip loader or retry updates when no binding is
     * held.
     */
    fun getBinding(): StatementBinding? = bindingHolder.binding

    /**
     * One service per fragment instance; this fragment passes itself to every fetch, so results
     * arrive in onResponse and onError.
     */
    private val repository = StatementsService.create()

    /**
     * Delegates to the holder, passing the inflated binding and the setup block that onCreateView
     * supplies.
     */
    fun initBinding(
        binding: StatementBinding,
        fragment: BaseFragment,
        onBound: ((StatementBinding) -> Unit)?
    ): View {
        return bindingHolder.initBinding(binding, fragment, onBound)
    }

    private fun initRecyclerView(binding: StatementBinding) {
        // A Linear Layout Manager
        val viewManager = object : LinearLayoutManager(requireActivity()) {
            // Vertical scrolling is turned off for the list itself.
            override fun canScrollVertically() = false
        }

        // Clear the statements unless the statement method is WEB
        if (statementViewModel.statementMethod != StatementMethod.WEB) {
            // Empties the shared list before the fetch so stale statements are not shown; with WEB
            // the old list stays until the fetch replaces it.
            statementViewModel.setStatements(ArrayList())
        }

        val statementsAdapter = StatementsAdapter(statementViewModel, requireContext())
        statementsAdapter.setFragment(this)

        // Set the Layout Manager and Adapter for the RecyclerView
        binding.statementList.layoutManager = viewManager
        binding.statementList.adapter = statementsAdapter

        // Runs on each list change; for example, an empty list shows the no-statements text and
        // hides the divider, while three statements hide the text and show the divider.
        statementViewModel.observeStatements(this, {
            binding.noStatementsText.visibility =
                if (statementViewModel.getStatements().size > 0) View.GONE else View.VISIBLE
            binding.dividerLayout.visibility =
                if (statementViewModel.getStatements().size > 0) View.VISIBLE else View.GONE
            // Redraws every row because the adapter reads its rows from the view model.
            binding.statementList.adapter?.notifyDataSetChanged()
        })
    }

    private fun readArguments(arguments: Bundle?) {
        // Without arguments, the statement method already held by the shared view model is kept.
        if (arguments == null) return

        // The key must match the one written in newInstance.
        statementViewModel.statementMethod =
            arguments.getSerializable("ARG_STATEMENT_METHOD") as StatementMethod
    }

    fun bindViews(binding: StatementBinding) {
        // Must run first, because initRecyclerView and the header choice below both branch on
        // statementMethod.
        readArguments(arguments)

        // Set the toolbar.
        val thisView = binding.root
        ToolbarHelper.findToolbarAndSetTitle(thisView, R.id.toolbarTitle, title)
        ToolbarHelper.configureFaqButton(binding.root, R.id.toolbarTitle, visible = true) {
            // Launch FAQ
            loadFaqFragment()
        }

        // Bind the adapter
        initRecyclerView(binding)

        // Hide certain views based on statement method.
        updateEmptyVisibility(binding)
        // WEB gets the enabled header. DIGITAL and PAPER get the disabled header with their
        // delivery name inserted. Any other value leaves the layout's own text.
        when (statementViewModel.statementMethod) {
            StatementMethod.WEB -> {
                binding.topDisabledTitleText.text =
                    getString(R.string.statements_enabled_top_title)
                binding.topDisabledMessageText.text =
                    getString(R.string.statements_enabled_top_message)
            }
            StatementMethod.DIGITAL, StatementMethod.PAPER -> {
                val statementMethodText = if (statementViewModel.statementMethod == StatementMethod.DIGITAL)
                    getString(R.string.additional_statement_delivery_digital) else getString(
                    R.string.additional_statement_delivery_paper
                )
                binding.topDisabledTitleText.text = String.format(
                    getString(R.string.statements_disabled_top_title), statementMethodText
                )
                binding.topDisabledMessageText.text =
                    getString(R.string.statements_disabled_top_message)
            }
            else -> {
            }
        }

        // Show the blocked icon if the functionality has been disabled
        if (DisabledFunctionality.isFunctionalityDisabled("optinEStatements")) {
            // When the "optinEStatements" functionality is disabled, the overlay is shown and the
            // history icon becomes an exclamation mark.
            binding.blockedOverlayLayout.visibility = View.VISIBLE
            binding.historyGoIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.ic_svg_exclamation_mark_1
                )
            )
        } else binding.blockedOverlayLayout.visibility = View.GONE

        binding.statementRevertButton.setOnClickListener {
            // The flag is checked again when the button_delay_ms delay ends, so the state at that
            // moment decides between the block screen and the method toggle.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    if (DisabledFunctionality.isFunctionalityDisabled("optinEStatements"))
                        listener?.openFragment(
                            BlockReclassFragment.newInstance(),
                            "FRAGMENT_BLOCK_RECLASS", true
                        )
                    else
                        openStatementToggle()
                },
                this.requireContext().resources.getInteger(R.integer.button_delay_ms).toLong()
            )
        }
    }

    private fun updateEmptyVisibility(binding: StatementBinding) {
        // Set the background layer image as invisible, if elements exist
        val isEmpty = statementViewModel.getStatements().size == 0
        // A true isEmpty keeps the background loader animation running.
        LoaderUtils.toggleBackgroundAnimation(binding.loaderIcon, isEmpty)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Title and screenName are set before bindViews, because bindViews reads title for the
        // toolbar.
        return initBinding(StatementBinding.inflate(layoutInflater), this) { binding ->
            statementViewModel = ViewModelProvider(requireActivity()).get(StatementsViewModel::class.java)
            title = getString(R.string.statement_view_title)
            screenName = getString(R.string.statements_view)

            bindViews(binding)

            // Turned on after bindViews, which may have stopped the animation for a non-empty
            // list, so the loader runs while the fetch is pending.
            LoaderUtils.toggleBackgroundAnimation(binding.loaderIcon, true)

            // Get latest statements when page loads
            repository.fetchAllStatements(this, "ALL_STATEMENTS_ID")
        }
    }

    override fun onResume() {
        super.onResume()

        // Hidden on each resume; the list observer shows it again if the next statement list is
        // empty.
        getBinding()?.noStatementsText?.visibility = View.GONE
    }

    /**
     * The fragment's API call responses.
     */

    override fun <T> onError(call: Call<T>, identifier: String, message: String?) {
        // A null context means the fragment is detached, so the result is dropped before getString
        // or Toast would need one.
        if (context == null) return

        super.onError(call, identifier, message)

        Logger.log("FRAGMENT_STATEMENTS", "$identifier - API call failure: $message")

        LoaderUtils.toggleBackgroundAnimation(getBinding()?.loaderIcon, false)

        // A failed download shows only a toast. A failed list fetch shows a retry that tracks the
        // event and repeats the same fetch.
        if (identifier == "SINGLE_STATEMENT_ID")
            Toast.makeText(context, getString(R.string.statement_download_unsuccessful), Toast.LENGTH_LONG).show()
        else {
            trackEvent(getString(R.string.reload_statement_opened), null)
            LoaderUtils.showRetryForBinding(getBinding()?.retryLoaderBinding, true) {
                trackEvent(getString(R.string.reload_statement_activated), null)
                repository.fetchAllStatements(this, "ALL_STATEMENTS_ID")
            }
        }
    }

    override fun <T> onResponse(response: Response<T>, identifier: String) {
        if (context == null) return

        super.onResponse(response, identifier)

        if (identifier == "ALL_STATEMENTS_ID") {
            // The list reply's body is cast to StatementsResponse and copied into a new ArrayList,
            // which triggers the observer.
            val statementsResponse = (response.body() as StatementsResponse)
            statementViewModel.setStatements(ArrayList(statementsResponse.statements))
            LoaderUtils.toggleBackgroundAnimation(getBinding()?.loaderIcon, false)
            // Clears any retry prompt left by an earlier failure.
            LoaderUtils.showRetryForBinding(getBinding()?.retryLoaderBinding, false, null)
        } else if (identifier == "SINGLE_STATEMENT_ID") {
            // File writing runs off the main thread. A failed cast or I/O error lands in the
            // catch, which skips the UI update if the fragment has detached.
            val thread = Thread {
                try {
                    val responseBody = response.body() as ResponseBody
                    writePdfFile(responseBody.byteStream())
                } catch (e: Exception) {
                    context?.let {
                        requireActivity().runOnUiThread {
                            LoaderUtils.toggleBackgroundAnimation(getBinding()?.loaderIcon, false)
                            Toast.makeText(
                                requireContext(), getString(R.string.statement_download_failed),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            // Minimum priority keeps the copy from competing with UI work.
            thread.priority = Thread.MIN_PRIORITY
            thread.start()
        }
    }

    /**
     * Additional fragment methods.
     */

    fun requestStatementDownload(index: Int) {
        LoaderUtils.toggleBackgroundAnimation(getBinding()?.loaderIcon, true)
        // Stored in the view model because the permission callback reads the index later.
        statementViewModel.index = index

        // Below API 30 (R), storage permissions are asked for first and the fetch waits for the
        // result; on R and above the fetch starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) requestStoragePermissions()
        else repository.fetchStatement(statementViewModel.index, this, "SINGLE_STATEMENT_ID")
    }

    @SuppressLint("InlinedApi")
    private fun requestStoragePermissions() {
        permissionLauncher.launch(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }

    /**
     * Registered as a property initializer so registration happens when the fragment is
     * constructed, before it is created, as the Activity Result API requires. For example, {READ:
     * true, WRITE: false} contains false, so the denied toast shows and the loader stops.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
            val allAreGranted = !map.containsValue(false)
            if (allAreGranted) repository.fetchStatement(
                statementViewModel.index, this, "SINGLE_STATEMENT_ID"
            ) else {
                LoaderUtils.toggleBackgroundAnimation(getBinding()?.loaderIcon, false)
                Toast.makeText(
                    requireContext(),
                    getString(R.string.voucher_download_no_permission),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    /**
     * Called on the background thread. It returns without writing if the app-specific downloads
     * directory is unavailable.
     */
    private fun writePdfFile(inputStream: InputStream) {
        val index = statementViewModel.index
        val path =
            requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path ?: return
        // Named by row index, for example index 2 gives eStatement_2.pdf, so a repeat download of
        // the same index writes over the same file.
        val pdfFile = File(path, "eStatement_$index.pdf")

        // Create the PDF file if it does not already exist.
        if (!pdfFile.exists()) {
            try {
                pdfFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                // Rethrown so the thread's catch stops the loader and shows the failure toast.
                throw e
            }
        }

        // Write the PDF bytes to it.
        val outputStream = FileOutputStream(pdfFile)
        // Copies in 1024-byte chunks; read returns the byte count, or -1 at the end. For example,
        // 2500 bytes are read as 1024, 1024 and 452, then -1.
        val buffer = ByteArray(1024)
        var inbyte: Int = inputStream.read(buffer)
        while (inbyte != -1) {
            outputStream.write(buffer, 0, inbyte)
            inbyte = inputStream.read(buffer)
        }
        // Flushed and closed before the viewer is launched, so it sees the whole file.
        outputStream.flush()
        outputStream.close()

        // Open the PDF
        requireActivity().runOnUiThread { openPdf(pdfFile) }
    }

    private fun openPdf(pdfFile: File) {
        Toast.makeText(
            requireContext(), getString(R.string.statement_download_success),
            Toast.LENGTH_SHORT
        ).show()
        LoaderUtils.toggleBackgroundAnimation(getBinding()?.loaderIcon, false)

        trackEvent(getString(R.string.statement_pdf_opened), null)

        // Other apps get a content URI instead of a file path, because file URIs cannot be shared
        // on API 24 and above. The authority must match a FileProvider declared for the app.
        val uri = FileProvider.getUriForFile(
            requireActivity(),
            "nl.mivivan.bnpparibas_cards.creation",
            pdfFile
        )

        val intent = Intent(Intent.ACTION_VIEW)
        // Lets the chosen app read the content URI without holding storage permission.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.data = uri
        // The chooser lets the user pick which app opens the PDF.
        startActivity(Intent.createChooser(intent, "Open your statement"))
    }

    private fun openStatementToggle() {
        // Opens the method screen with the current method preselected.
        listener?.openFragment(
            StatementMethodFragment.newInstance(statementViewModel.statementMethod), "STATEMENT_TOGGLE", true
        )
    }

    companion object {

        @JvmStatic
        fun newInstance(statementMethod: StatementMethod): StatementFragment {
            val fragment = StatementFragment()
            val args = Bundle()
            // Stored under the key that readArguments reads back.
            args.putSerializable("ARG_STATEMENT_METHOD", statementMethod)
            fragment.arguments = args
            return fragment
        }
    }
}
