/*
 * A form screen where the user picks a question category from a spinner, types the question text
 * and attaches images before moving on to QuestionDetailActivity. Spinner selections, text changes
 * and complete-button clicks are merged into one debounced stream. Selections and text changes
 * recolor the complete button; a click opens the detail screen only when both the category and the
 * text are valid. Images come back from PictureQuestionDialogActivity through onActivityResult
 * under imageRequestCode, and each one becomes a row that can be deleted. When the detail screen
 * returns RESULT_OK, this screen finishes as well.
 */
package com.fendatec.app.ui.question

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.fendatec.app.R
import com.fendatec.app.base.BaseActivity
import com.fendatec.app.dialog.PictureQuestionDialogActivity
import com.fendatec.app.util.ActivityNavigator
import com.fendatec.app.util.Logger
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxAdapterView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_question.*
import kotlinx.android.synthetic.main.item_question_image.view.*
import kotlinx.android.synthetic.main.item_spinner_question.view.*
import org.jetbrains.anko.dip
import java.util.concurrent.TimeUnit

class QuestionActivity : BaseActivity() {
	companion object {
	}

	private val imm: InputMethodManager by lazy {
		getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
	}

	/**
	 * These are only the real categories; setupSpinner appends one extra hint entry after them in
	 * the adapter.
	 */
	private val items: Array<String> by lazy {
		resources.getStringArray(R.array.question_spinner_array)
	}

	private val imageRequestCode = 1001
	private val activityRequestCode = 1002

	private val disposables = CompositeDisposable()

	/**
	 * The starting value -1 is rejected by isValidType, so the complete button stays disabled until
	 * the spinner reports a different position.
	 */
	private var questionTypeIndex: Int = -1

	/**
	 * Being a set, the same path is kept once. It is sent whole as the "image_set" extra.
	 */
	private val imagePaths = hashSetOf<String>()

	/**
	 * Used only for row labels and never decremented. After adding images 1 and 2 and deleting
	 * image 2, the next row is labelled 3.
	 */
	private var imageNumber = 1

	/**
	 * Goes up when a decoded image is added and down on delete. The picker is only opened while it
	 * is below 3.
	 */
	private var imageCount = 0

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_question)
		setupTopBar()
		setupSpinner()
		observeFormInputs()
	}

	override fun onDestroy() {
		disposables.clear()
		super.onDestroy()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		Logger.debug("requestCode : $requestCode , resultCode : $resultCode, data : $data")
		if (requestCode == imageRequestCode) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					val path = data.getStringExtra("image_path")
					if (path != null) addImage(path)
				}
			}
		} else if (requestCode == activityRequestCode) {
			if (resultCode == Activity.RESULT_OK) {
				finish()
			}
		}
		super.onActivityResult(requestCode, resultCode, data)
	}

	private fun observeFormInputs() {
		// debounce delivers only the last event of any burst closer together than 200 ms. For
		// example, a click quickly followed by a keystroke delivers only the text change.
		val disposable = Observable.merge(
				RxAdapterView.itemSelections(spinnerActivityQuestion),
				RxTextView.textChanges(etActivityQuestion),
				RxView.clicks(rlActivityQuestionComplete).map { Unit }
		).debounce(200, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe {
					if (it is CharSequence || it is Int) {
						var isMakeCompleteEnable = isValidType(questionTypeIndex) && isNotEmpty(etActivityQuestion.text.toString())
						// A selection must update questionTypeIndex before validity is recomputed.
						// The value computed just above still used the previous index.
						if (it is Int) {
							questionTypeIndex = it
							isMakeCompleteEnable = isValidType(questionTypeIndex) && isNotEmpty(etActivityQuestion.text.toString())
						}
						setCompleteButtonColor(isMakeCompleteEnable)
					} else if (it is Unit) {
						// Validity is rechecked on click, so clicking an incomplete form does
						// nothing.
						if (isValidType(questionTypeIndex) && isNotEmpty(etActivityQuestion.text.toString())) {
							val intent = Intent(this@QuestionActivity, QuestionDetailActivity::class.java)
							intent.putExtra("question_type", selectedQuestionType())
							intent.putExtra("question_text", etActivityQuestion.text.toString())
							intent.putExtra("image_set", imagePaths)
							ActivityNavigator.startForResultSlideLeft(this@QuestionActivity, intent, activityRequestCode)
							hideSoftKeyboard()
						}
					} else {
						Logger.debug("error")
						hideSoftKeyboard()
					}
				}
		disposables.add(disposable)

		// From the fourth attempt on, with three images attached, only a toast is shown.
		val disposable2 = RxView.clicks(rlActivityQuestionChooseImage).map { Unit }.subscribe {
			if (imageCount < 3) {
				val intent = Intent(this@QuestionActivity, PictureQuestionDialogActivity::class.java)
				ActivityNavigator.startForResultWithFade(this, intent, imageRequestCode)
			} else {
				Toast.makeText(this@QuestionActivity, getString(R.string.choose_until_three), Toast.LENGTH_SHORT).show()
			}
		}
		disposables.add(disposable2)
	}


	private fun setupSpinner() {
		val adapter = object : ArrayAdapter<String>(this, R.layout.item_spinner_question) {
			override fun getCount(): Int {
				// This hides the final hint entry from the dropdown. For example, four categories
				// plus the hint make five entries, but the count reports 4.
				return super.getCount() - 1
			}

			override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
				val view = super.getView(position, convertView, parent)
				/* hint */
				if (position == count) {
					view.tvItemSpinnerQuestion.text = ""
					view.tvItemSpinnerQuestion.hint = getItem(count)
				}
				return view
			}
		}

		adapter.setDropDownViewResource(R.layout.item_spinner_question)

		adapter.addAll(items.toList())
		adapter.add(getString(R.string.choose_question_category))

		spinnerActivityQuestion.adapter = adapter

		// This selects the hint entry, index items.size, for example 4 with four categories.
		// isValidType rejects it because the indices only run from 0 to 3.
		spinnerActivityQuestion.setSelection(adapter.count)
		spinnerActivityQuestion.dropDownVerticalOffset = dip(45)
	}

	private fun setupTopBar() {
		// The !! operator throws if the top bar layout lacks either view.
		topbarActivityQuestion.findViewById<TextView>(R.id.tvTopBarBackTitle)!!.text = getString(R.string.question_no_member)
		topbarActivityQuestion.findViewById<RelativeLayout>(R.id.btnTopBarBack)!!.setOnClickListener {
			onBackPressed()
		}
	}

	private fun setCompleteButtonColor(isMakeEnable: Boolean) {
		rlActivityQuestionComplete.setBackgroundColor(ContextCompat.getColor(
				this@QuestionActivity, if (isMakeEnable) R.color.warm_blue else R.color.very_light_pink))
	}

	private fun addImage(path: String) {
		val view = layoutInflater.inflate(R.layout.item_question_image, null, false)
		val ivItemQuestionImage = view.ivItemQuestionImage
		val tvItemQuestionImage = view.tvItemQuestionImage
		val tvItemQuestionDelete = view.tvItemQuestionDelete
		// Deleting removes the row, the path and one from the count, but leaves imageNumber
		// unchanged.
		tvItemQuestionDelete.setOnClickListener {
			llActivityQuestionParent.removeView(view)
			imagePaths.remove(path)
			imageCount--
		}

		val bitmap = BitmapFactory.decodeFile(path)
		// decodeFile returns null for a file it cannot decode, in which case no row, path or count
		// change is made.
		if (bitmap != null) {
			tvItemQuestionImage.text = "${getString(R.string.image)} $imageNumber"
			ivItemQuestionImage.setImageBitmap(bitmap)
			imagePaths.add(path)
			llActivityQuestionParent.addView(view)
			imageCount++
			imageNumber++
		}
		// Posting lets the scroll run after layout has measured the new row.
		svActivityQuestion.post { svActivityQuestion.fullScroll(View.FOCUS_DOWN) }
	}

	private fun isValidType(index: Int) = index in items.indices

	private fun isNotEmpty(text: String) = text.isNotEmpty()

	private fun hideSoftKeyboard() {
		imm.hideSoftInputFromWindow(etActivityQuestion.windowToken, 0)
	}

	/**
	 * In the shown code this is only called after the validity check, so the empty-string branch
	 * is not reached from here.
	 */
	private fun selectedQuestionType(): String =
			if (isValidType(questionTypeIndex)) items[questionTypeIndex]
			else ""
}
