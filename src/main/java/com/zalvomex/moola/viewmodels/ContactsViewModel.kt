/*
 * Reads the device's contacts from the Android contacts provider in a coroutine on the IO
 * dispatcher and builds one DisplayContact per contact, holding its name, phone number and email.
 * It then publishes the ordered list through the contacts LiveData. A progress dialog is shown on
 * the calling thread before the work starts. It is dismissed on the main thread after the list is
 * posted, so observers see the new list before the dialog closes.
 */
package com.zalvomex.moola.viewmodels

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.ui.fragments.adapters.DisplayContact

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactsViewModel(val app: Application) : AndroidViewModel(app)
{
    /**
     * Each call replaces the whole list, and it is set from the background coroutine.
     */
    var contacts = MutableLiveData<List<DisplayContact>>()

    fun prepareListOfContactsFromContentResolver(context: Context) {
        val contactsList = ArrayList<DisplayContact>()
        // The dialog is created and shown before the coroutine starts, so it is visible for the
        // whole query.
        val progressCircleDialog = DialogUtils.showProgressCircleDialog(context)
        progressCircleDialog.show()

        CoroutineScope(Dispatchers.IO).launch {
            val contentResolver: ContentResolver = context.getContentResolver()
            val cur: Cursor? = contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null
            )


            // A null cursor counts as zero rows, so the loop is skipped and an empty list is
            // posted.
            if ((if (cur != null) cur.getCount() else 0)!! > 0) {
                while (cur != null && cur.moveToNext()) {
                    val displayContact = DisplayContact()
                    val id = cur.getString(
                        cur.getColumnIndex(ContactsContract.Contacts._ID)
                    )
                    val name = cur.getString(
                        cur.getColumnIndex(
                            ContactsContract.Contacts.DISPLAY_NAME
                        )
                    )


                    displayContact.name = name

                    Log.i(
                        "getContactList",
                        "Name: $name"
                    )
                    // The phone table is queried only when HAS_PHONE_NUMBER is above zero. Each
                    // row overwrites phoneNumber, so a contact with two numbers keeps the one
                    // returned last.
                    if (cur.getInt(
                            cur.getColumnIndex(
                                ContactsContract.Contacts.HAS_PHONE_NUMBER
                            )
                        ) > 0
                    ) {
                        val pCur: Cursor? = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            arrayOf(id),
                            null
                        )
                        while (pCur!=null && pCur.moveToNext()) {
                            val phoneNo: String = pCur.getString(
                                pCur.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER
                                )
                            )
                            displayContact.phoneNumber = phoneNo
                            Log.i(
                                "getContactList",
                                "Phone Number: $phoneNo"
                            )
                        }
                        pCur?.close()
                    }
                    // Emails are queried for every contact. As with phones, each row overwrites
                    // the previous one, so the last email returned wins.
                    val emailCur: Cursor? = contentResolver.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                        arrayOf(id), null
                    )
                    while (emailCur!=null && emailCur.moveToNext()) {
                        val email: String = emailCur.getString(
                            emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)
                        )
                        displayContact.email = email
                        Log.i("getContactList", "Email: $email")
                    }

                    // A contact is added even when it has no phone number or email.
                    contactsList.add(displayContact)
                    emailCur?.close()
                }
            }
            cur?.close()

            val finalList : MutableList<DisplayContact>

            // A null or empty name gives null, which equals neither false nor true, so that
            // contact falls in neither list and is dropped. Non-letter names keep provider order.
            // sortedBy compares strings case-sensitively, so "Zed" sorts before "alice".
            val digitsList = contactsList.filter { contact -> contact.name?.firstOrNull()?.isLetter() == false }
            val lettersList = contactsList.filter { contact -> contact.name?.firstOrNull()?.isLetter() == true }.sortedBy { contact -> contact.name }

            // Combine into a single list: names not starting with a letter first, then the sorted letter names.
            finalList = ArrayList()
            finalList.addAll(digitsList)
            finalList.addAll(lettersList)

            // postValue is used because this runs off the main thread. The dialog must be
            // dismissed on Main, hence the switch.
            contacts.postValue(finalList)
            withContext(Dispatchers.Main){
                progressCircleDialog.dismiss()
            }
        }


    }

}
