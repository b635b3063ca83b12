/*
 * Shows the device's contacts in a searchable list with an alphabetical fast scroller, and
 * navigates back when a contact is tapped. The layout is inflated and wired in onCreateView: the
 * list and fast scroller are bound, the adapter starts observing the view model's contacts, and
 * the scroller is linked to the list. Contacts are loaded from the content resolver only
 * afterwards, in onViewCreated. Search text filters the adapter, and the scroller reads the
 * adapter's filtered items so its letters follow whatever is shown.
 */
package com.zalvomex.moola.ui.fragments.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.reddit.indicatorfastscroll.FastScrollerThumbView
import com.reddit.indicatorfastscroll.FastScrollerView
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.fragments.adapters.ContactsForGiftAdapter
import com.zalvomex.moola.viewmodels.ContactsViewModel

import java.util.Locale

class ContactsForGiftingFragment : Fragment() {

    lateinit var rc_contacts_for_gifting: RecyclerView
    lateinit var fastScrollerView: FastScrollerView

    /**
     * Scoped to this fragment, so the loaded contacts belong to it.
     */
    private val contactsViewModel: ContactsViewModel by lazy {
        ViewModelProviders.of(this)
            .get(ContactsViewModel::class.java)
    }

    /**
     * Built on first access. The click handler ignores which contact was tapped and only navigates
     * up.
     */
    private val contactsForGiftAdapter: ContactsForGiftAdapter by lazy {
        ContactsForGiftAdapter().apply {
            onContactClicked = {
                AppUtils.navigateUp(requireContext(), requireView(), findNavController())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_contacts_for_gifting, container, false).apply {
            // Runs while the view is being created, before onViewCreated, so the list is observing
            // contacts before loading starts.
            setupFastScroller(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSearchView()
        // Starts the load only after the adapter already observes contacts, so the result reaches
        // the list through the observer.
        contactsViewModel.prepareListOfContactsFromContentResolver(requireContext())
    }

    private fun setupSearchView() {

        view!!.findViewById<SearchView>(R.id.sv_contacts).apply {

            var textEmpty = false

            // The scroller is hidden while the search field has focus and shown again when focus
            // leaves, as long as textEmpty is false.
            setOnQueryTextFocusChangeListener { v, hasFocus ->
                if (hasFocus)
                    view!!.findViewById<FastScrollerView>(R.id.fastscroller)
                        .visibility = View.GONE
                else {
                    if (!textEmpty)
                        view!!.findViewById<FastScrollerView>(R.id.fastscroller)
                            .visibility = View.VISIBLE
                }
            }

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    // Each keystroke refilters the adapter. A cleared query passes an empty or
                    // null string on to the filter.
                    contactsForGiftAdapter.filter.filter(newText)
                    return true
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Submitting only hides the keyboard. Filtering has already happened on each
                    // text change.
                    AppUtils.showKeyboard(context, requireView() , false)
                    return true
                }

            })
        }
    }


    private fun setupContactListRecyclerView() {

        with(rc_contacts_for_gifting) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = contactsForGiftAdapter
            // The adapter is itself the LiveData observer. It is tied to the view lifecycle, so
            // updates stop when the view is destroyed.
            contactsViewModel.contacts.observe(viewLifecycleOwner, contactsForGiftAdapter)
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    RecyclerView.VERTICAL
                )
            )
        }
    }


    private fun setupFastScroller(view: View) {
        // Both lateinit fields must be assigned here, before setupContactListRecyclerView reads
        // rc_contacts_for_gifting.
        rc_contacts_for_gifting =
            view.findViewById(R.id.rc_contacts_for_gifting)
        fastScrollerView = view.findViewById(R.id.fastscroller)

        setupContactListRecyclerView()

        // Indexes filteredItems, so indicators match the visible list. For example, "alice" gives
        // "A" and "7eleven" gives "#". A null or empty name gives "".
        fastScrollerView.setupWithRecyclerView(
            rc_contacts_for_gifting,
            { position ->
                FastScrollItemIndicator.Text(
                    // Grab the first letter and capitalize it
                    if (contactsForGiftAdapter.filteredItems[position].name?.firstOrNull(
                        )?.isLetter() == false
                    ) {
                        "#"
                    } else {
                        contactsForGiftAdapter.filteredItems[position].name?.take(
                            1
                        )?.toUpperCase(Locale.getDefault()) ?: ""

                    }
                )
            }
        )
        // Listener set on the FastScrollerView
        fastScrollerView.itemIndicatorSelectedCallbacks += object :
            FastScrollerView.ItemIndicatorSelectedCallback {
            // Puts the first item under the chosen letter at the top of the list, with zero
            // offset.
            override fun onItemIndicatorSelected(
                indicator: FastScrollItemIndicator,
                indicatorCenterY: Int,
                itemPosition: Int
            ) {
                (rc_contacts_for_gifting.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    itemPosition,
                    0
                )
            }
        }
        // Thumb that follows the selected indicator
        val thumbView: FastScrollerThumbView =
            view.findViewById(R.id.fastscroller_thumb)
        // Must follow setupWithRecyclerView so the thumb tracks the scroller's indicators.
        thumbView.setupWithFastScroller(fastScrollerView)
    }

}
