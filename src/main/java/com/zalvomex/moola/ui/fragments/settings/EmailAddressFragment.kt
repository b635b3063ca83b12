/*
 * A settings screen for the account's email connection, driven by ProfileViewModel. onViewCreated
 * first wires the view model's LiveData observer and callback properties to the views, then the
 * button listeners, and only then calls loadConnectionsToVariable, so results find their handlers
 * already in place. The observer chooses the connection shown and stores it in connection, which
 * the resend and disconnect buttons read later. Changing the address is checked locally, sent as
 * an AuthRequest, and on success the field is cleared and the connections are loaded again.
 */
package com.zalvomex.moola.ui.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.zalvomex.moola.R
import com.zalvomex.moola.ui.common.decryptString
import com.zalvomex.moola.ui.common.utils.AuthUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.viewmodels.ProfileViewModel
import com.zalvomex.moolaapi.model.Connections
import com.zalvomex.moolaapi.net.AuthRequest

/**
 * The account's email connection: shows the address, resends the activation email while it is
 * unconfirmed, changes it to a new address, and disconnects it when another way to sign in remains.
 */
class EmailAddressFragment : Fragment() {

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so its callbacks live only
     * as long as the fragment.
     */
    private val profileViewModel: ProfileViewModel by lazy {
        ViewModelProvider(this).get(ProfileViewModel::class.java)
    }

    // The email connection shown: the pending one when a change awaits activation, else the first.
    private var connection: Connections? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_email_address, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Example: a
        // confirmed A plus a pending B shows B with the resend button; A alone shows A and hides
        // the button; a null or empty list shows an empty address.
        profileViewModel.emailConnections.observe(viewLifecycleOwner, Observer { emails ->
            connection = emails?.firstOrNull { it.isPendingActivation() } ?: emails?.firstOrNull()
            requireView().findViewById<TextView>(R.id.tv_email_address).text =
                connection?.emailOrPhone?.decryptString ?: ""
            requireView().findViewById<TextView>(R.id.btn_resend_activation).visibility =
                if (connection?.isPendingActivation() == true) View.VISIBLE else View.GONE
        })
        // The view model decides whether disconnecting is allowed; the fragment only shows or
        // hides the button.
        profileViewModel.updateDisconnectView = { canDisconnect ->
            view.findViewById<Button>(R.id.btn_disconnect_email).visibility =
                if (canDisconnect) View.VISIBLE else View.GONE
        }
        // After a resend the button is relabelled and disabled, and nothing on this screen enables
        // it again while the view lives.
        profileViewModel.sendEmailSuccessful = {
            view.findViewById<TextView>(R.id.btn_resend_activation).apply {
                text = getString(R.string.activation_email_sent_btn)
                isEnabled = false
            }
        }
        // Clears the field and asks for the connections again so the screen reflects the change.
        profileViewModel.changeEmailSuccessful = {
            view.findViewById<EditText>(R.id.et_new_email).setText("")
            profileViewModel.loadConnectionsToVariable(requireContext())
        }
        // The failure dialog shows only a title, with no message.
        profileViewModel.changeEmailFailed = {
            DialogUtils.showAlertWithText(requireContext(), getString(R.string.change_email), null).show()
        }
        profileViewModel.emailAlreadyExists = { message ->
            DialogUtils.showAlertWithText(requireContext(), getString(R.string.connect_email_in_use_title), message).show()
        }
        profileViewModel.deleteConnectionsSuccessful = {
            findNavController().navigateUp()
        }

        view.findViewById<TextView>(R.id.btn_resend_activation).setOnClickListener {
            // The address is decrypted from the chosen connection; if no connection has loaded
            // yet, nothing is sent.
            connection?.emailOrPhone?.decryptString?.let { email ->
                profileViewModel.callApiToSendEmail(requireContext(), email)
            }
        }

        view.findViewById<Button>(R.id.btn_change_email).setOnClickListener {
            val field = view.findViewById<EditText>(R.id.et_new_email)
            // Leading and trailing spaces are trimmed before the address is checked and sent.
            val email = field.text.toString().trim()
            if (AuthUtils.isEmailValid(email)) {
                profileViewModel.changeEmail(requireContext(), AuthRequest(method = "Email", email = email))
            } else {
                // An invalid address shows an inline error on the field and sends no request.
                field.error = getString(R.string.email_format_error_msg)
            }
        }

        view.findViewById<Button>(R.id.btn_disconnect_email).setOnClickListener {
            // With no connection loaded, the tap does nothing.
            val id = connection?.id ?: return@setOnClickListener
            // Asks for confirmation first: only OK deletes the connection, and cancel just closes
            // the dialog.
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.disconnect_title)
                .setMessage(R.string.disconnect_subtext)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    profileViewModel.deleteConnections(requireContext(), id)
                }
                .show()
        }

        // Runs on every view creation, so returning to this screen fetches the connections again.
        profileViewModel.loadConnectionsToVariable(requireContext())
    }
}
