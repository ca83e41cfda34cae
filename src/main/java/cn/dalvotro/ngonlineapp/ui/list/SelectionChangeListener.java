/*
 * Handles a tap on an option. It flips the option's ifChoice flag and, for single-choice
 * questions, clears the other options. It then rebuilds the question's choices from the flags and
 * redraws the option list. Both the question and the options adapter belong to one bound row.
 */
package cn.dalvotro.ngonlineapp.ui.list;

import cn.dalvotro.business.parser.ExamQuestion;
import cn.dalvotro.business.parser.KeyValue;

import java.util.ArrayList;

/**
 * 选项选择监听器
 * 处理选项选中/取消选中事件，更新选项状态
 */
class SelectionChangeListener implements CoursePaperOptionsAdapter.OnOptionSelectedListener {
    final CoursePaperAdapter adapter;
    final ExamQuestion question;
    final CoursePaperOptionsAdapter optionsAdapter;

    SelectionChangeListener(CoursePaperAdapter adapter, ExamQuestion question, 
                          CoursePaperOptionsAdapter optionsAdapter) {
        this.adapter = adapter;
        this.question = question;
        this.optionsAdapter = optionsAdapter;
    }

    @Override
    public void onOptionSelected(int position, KeyValue data) {
        // 安全检查：确保数据不为空
        if (data == null) {
            return;
        }

        // 切换当前选项的选中状态
        if (data.ifChoice) {
            // Tapping a chosen option unchooses it, so an answer can be withdrawn.
            data.setIfChoice(false);
        } else {
            data.setIfChoice(true);
        }

        // 单选题特殊处理：确保只有一个选项被选中
        if (question.questionType == 1 && question.choices != null && question.choices.size() == 1) {
            // Other options are cleared only when the question is single choice and choices
            // already holds exactly one key. Example: options A, B, C with choices [A]; tapping B
            // sets B, this loop clears A, and choices becomes [B]. Tapping A again instead clears
            // A, and choices becomes empty. Keys are compared with equals, so each option key must
            // be non-null.
            for (int j = 0; j < question.questionOptions.size(); j++) {
                if (!question.questionOptions.get(j).key.equals(data.key)) {
                    question.questionOptions.get(j).ifChoice = false;
                }
            }
        }

        // 更新选项值
        if (question.questionOptions != null && question.questionOptions.size() > 0) {
            // Choices are rebuilt from scratch, in the order of questionOptions rather than the
            // order of taps. Example: with A and C flagged, choices becomes [A, C]. When
            // questionOptions is null or empty, choices is left unchanged.
            if (question.choices != null) {
                question.choices.clear();
            } else {
                question.choices = new ArrayList<String>();
            }

            for (int index = 0; index < question.questionOptions.size(); index++) {
                if (question.questionOptions.get(index).ifChoice) {
                    question.choices.add(question.questionOptions.get(index).key);
                }
            }
        }

        // 通知适配器数据变化
        optionsAdapter.notifyDataSetChanged();
    }
}
