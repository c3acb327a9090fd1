/*
 * Lets the user type an amount and pick an image, and writes both into the LoadWalletViewModel
 * shared with the host activity. The image is picked through the system content picker, then
 * previewed and stored. The delete button clears the stored URI and hides the preview. This
 * fragment submits nothing itself.
 */
package com.alridex.veda.eatery.view

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.alridex.veda.databinding.FragmentPaymentDocumentBinding

class PaymentDocumentFragment : Fragment(), View.OnClickListener {
    lateinit var binding: FragmentPaymentDocumentBinding
    /**
     * Scoped to the activity, so the amount and URI outlive this fragment and are visible to other
     * fragments of the same activity.
     */
    val viewModel: LoadWalletViewModel by activityViewModels()

    /**
     * Registered as a field so registration happens before the fragment is created, as
     * registerForActivityResult requires. A cancelled pick delivers null and changes nothing.
     */
    private val getContentResult =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let {
                binding.clAddedImage.visibility = View.VISIBLE
                Glide.with(requireContext())
                    .load(it)
                    .into(binding.btnAddedImage)
                viewModel.addedImageUri = it
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPaymentDocumentBinding.inflate(layoutInflater)
        binding.btnAddImage.setOnClickListener(this)
        binding.btnAddImage.setOnClickListener(this)
        binding.delete.setOnClickListener(this)
        binding.etAmount.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Stores every edit, so the view model always holds the current text, including an
                // empty string after the field is cleared.
                viewModel.addedAmount = s.toString()
            }
        })
        return binding.root
    }

    override fun onClick(view: View?) {
        if (view == binding.btnAddImage) {
            getContentResult.launch("image/*")
        } else if (view == binding.delete) {
            viewModel.addedImageUri = null
            binding.clAddedImage.visibility = View.GONE
        }
    }
}
