/*
 * Reads the FAQ entries from a bundled XML asset once, when the view model is built, and keeps
 * them in LiveData. Callers then ask it for the distinct group names or for the questions of one
 * group. The same class is a deeplink target whose screen is the FAQ overview.
 */
package nl.mivivan.bnpparibas_cards.faq

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.mivivan.bnpparibas_cards.batch.deeplinking.DeeplinkScreen
import nl.mivivan.bnpparibas_cards.util.FaqXmlParser
import nl.mivivan.bnpparibas_cards.util.ResourceHelper
import nl.mivivan.bnpparibas_cards.util.fragment.BaseFragment
import org.koin.java.KoinJavaComponent

class FaqViewModel : ViewModel(), DeeplinkScreen {
    private val settings: ResourceHelper by KoinJavaComponent.inject<ResourceHelper>(ResourceHelper::class.java)

    private val fileName = "frequently_asked_questions.xml"

    /**
     * Property initializers run in declaration order, so fileName must stay above this line;
     * otherwise loadFaqs would read it before it is set.
     */
    private val faqsLiveData = MutableLiveData(loadFaqs())

    private fun loadFaqs(): ArrayList<FaqQuestion> {
        return FaqXmlParser().parse(settings.openAsset(fileName))
    }

    var selectedGroup = ""

    override fun getFragment(): BaseFragment {
        return FaqOverviewFragment.create()
    }

    /**
     * Keeps the order in which groups first appear, without duplicates: groups A, B, A give [A,
     * B].
     */
    fun getGroupNames(): ArrayList<String> {
        return arrayListOf<String>().apply {
            faqsLiveData.value.orEmpty().forEach {
                if (!this.contains(it.group)) {
                    this.add(it.group)
                }
            }
        }
    }

    fun getFaqsForGroup(group: String): ArrayList<FaqQuestion> {
        // The match is case-sensitive, and a new list is returned on each call, so callers may
        // change it freely.
        return ArrayList(faqsLiveData.value.orEmpty().filter { it.group == group })
    }

    override fun tag(): String {
        return "FRAGMENT_FAQ"
    }
}
