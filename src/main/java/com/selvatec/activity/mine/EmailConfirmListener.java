/*
 * Confirm listener for MineEmail that trims the typed address, stores it on the activity, and
 * either warns about empty input or returns the address to the caller.
 */
package com.selvatec.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class EmailConfirmListener implements View.OnClickListener {

	final MineEmail email;
	
	EmailConfirmListener(MineEmail email) {
		this.email = email;
	}
	
	@Override
	public void onClick(View v) {
        email.email = email.emailInput.getText().toString().trim();
        // Because of the trim, whitespace-only input counts as empty and the screen stays open.
        if(email.email.equals("")){
       	 Toast.makeText(email, "输入不能为空", Toast.LENGTH_SHORT).show(); 
        } else {
       	 Intent intent = new Intent(email, MineInformation.class);
       	 intent.putExtra("email", email.email);
       	 // The caller receives result code 51 with the address in the "email" extra.
       	 email.setResult(51, intent);
       	 email.finish();
        }
	}

}
