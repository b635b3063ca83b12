/*
 * Shows the user's avatar and profile name from Api and keeps the editable name in step with
 * Api.profileName. The fragment loads the name into name_box on every onResume and writes the box
 * text back on every onPause, so Api holds the name between visits. The avatar and a button open
 * other navigation destinations.
 */
package com.zalvomex.moola.ui.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.zalvomex.moola.R
import com.zalvomex.moolaapi.net.Api
import de.hdodenhof.circleimageview.CircleImageView

class ProfileFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Despite the view id, this button navigates to the landing destination.
        requireView().findViewById<Button>(R.id.to_card_list_fragment).setOnClickListener {
            NavHostFragment.findNavController(this@ProfileFragment).navigate(R.id.landingFragment)
        }

        // The avatar shows whatever bitmap Api.avatar holds when the view is created, and tapping
        // it opens the photo screen.
        requireView().findViewById<CircleImageView>(R.id.avatar_fragment).apply {
            setImageBitmap(Api.avatar)
            setOnClickListener { NavHostFragment.findNavController(this@ProfileFragment).navigate(R.id.action_profile_to_photoFragment) }
        }

        // This label is set only once, when the view is created. Names saved later in onPause show
        // here only after the view is created again.
        requireView().findViewById<TextView>(R.id.profile_name).text = Api.profileName
    }

    override fun onResume() {
        super.onResume()

        requireView().findViewById<EditText>(R.id.name_box).run {
            // Clearing first and then appending replaces the whole text, so each resume shows
            // exactly the current Api.profileName and never adds it after older text.
            text.run {
                clear()
                append(Api.profileName)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        requireView().findViewById<EditText>(R.id.name_box).run {
            // Whatever is in the box when the screen pauses is saved, including an empty string.
            Api.profileName = text.toString()
        }
    }
}
