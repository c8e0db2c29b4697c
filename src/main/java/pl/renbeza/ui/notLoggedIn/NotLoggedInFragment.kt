package pl.renbeza.ui.notLoggedIn

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import pl.renbeza.R
import pl.renbeza.lib.base.BaseFragment
import pl.renbeza.lib.ui.RequestCodes
import pl.renbeza.ui.login.LoginActivity
import pl.renbeza.ui.register.RegisterActivity

class NotLoggedInFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_not_logged_in, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.registerButton).setOnClickListener {
            val i = Intent(requireContext(), RegisterActivity::class.java)
            // Started on the host activity, so the result goes to the activity's onActivityResult,
            // not this fragment's. REGISTER_REQUEST_CODE means register there.
            activity?.startActivityForResult(i, RequestCodes.REGISTER_REQUEST_CODE)
        }

        requireView().findViewById<Button>(R.id.loginButton).setOnClickListener {
            val li = Intent(requireContext(), LoginActivity::class.java)
            // LOGIN_REQUEST_CODE is matched there as a successful login.
            activity?.startActivityForResult(li, RequestCodes.LOGIN_REQUEST_CODE)
        }
    }

}
