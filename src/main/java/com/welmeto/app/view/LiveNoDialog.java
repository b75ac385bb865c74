/*
 * Builds its own Dialog with R.style.dialog and the ViewLiveNoBinding layout. Back presses and
 * outside taps do not close it, so the close icon is the only way out, and that also finishes the
 * host activity.
 */
package com.welmeto.app.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.welmeto.app.R;
import com.welmeto.app.databinding.ViewLiveNoBinding;

/**
 * Shown when there is no live to watch. It cannot be cancelled; its close icon ends the screen
 * that shows it.
 */
public class LiveNoDialog extends DialogFragment {

    public static LiveNoDialog newInstance() {
        LiveNoDialog dialog = new LiveNoDialog();
        // Set on the fragment, which governs the Dialog it shows; onCreateDialog sets it on the
        // Dialog as well.
        dialog.setCancelable(false);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.dialog);
        ViewLiveNoBinding binding = ViewLiveNoBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        binding.ivClose.setOnClickListener(v -> {
            dismiss();
            // The null check covers a click that arrives after the fragment has left its activity.
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        return dialog;
    }
}
