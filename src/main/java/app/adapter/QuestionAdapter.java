/*
 * RecyclerView adapter that lists QuestionAnswerBean entries as numbered question-and-answer rows.
 * addQuestions appends to an adapter-owned list and clearQuestions empties it, each calling
 * notifyDataSetChanged. Binding reads the entry at the row's position and labels it with a serial
 * number taken from that position.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvivio.hippo.R;
import com.evvivio.hippo.model.QuestionAnswerBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<QuestionAnswerBean> questions = new ArrayList<>();

    public QuestionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies entries into the adapter's own list and appends them after the existing ones.
     */
    public void addQuestions(List<QuestionAnswerBean> questions) {
        this.questions.addAll(questions);
        notifyDataSetChanged();
    }

    /**
     * Empties the list, so the RecyclerView shows no rows until addQuestions is called again.
     */
    public void clearQuestions() {
        this.questions.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder producing only QuestionViewHolder instances.
        bindHolder((QuestionViewHolder)holder,position);
    }

    public QuestionViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_question_item,parent,false);
        return new QuestionViewHolder(view);
    }

    public void bindHolder(QuestionViewHolder holder,int position) {
        // The number comes from the position, not the data: position 0 shows "Q1" and position 4
        // shows "Q5", so labels follow list order.
        holder.serialNumView.setText("Q"+(position+1));
        holder.questionView.setText(questions.get(position).question);
        holder.answerView.setText(questions.get(position).answer);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }


    class QuestionViewHolder extends RecyclerView.ViewHolder {

        TextView serialNumView,questionView,answerView;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            serialNumView = itemView.findViewById(R.id.serialNum);
            questionView = itemView.findViewById(R.id.tvt);
            answerView = itemView.findViewById(R.id.tvc);
        }
    }
}
